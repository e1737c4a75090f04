package com.altevio.altevio;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.altevio.altevio.activity.DashboardActivity;
import com.altevio.altevio.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app here: the launcher activity under Robolectric against the backend stand-in,
 * printing the screen it reaches. Run by the README's start command (not part of `mvn test`).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("Backend stand-in: " + TestBackend.start());
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName());
        TestBackend.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        Class<? extends Activity> reached = next.getComponent().getClassName().equals(MainActivity.class.getName())
                ? MainActivity.class : DashboardActivity.class;
        Activity screen = Robolectric.buildActivity(reached, next).setup().get();
        System.out.println("Reached " + screen.getClass().getSimpleName() + " titled \"" + screen.getTitle() + "\"");
    }
}
