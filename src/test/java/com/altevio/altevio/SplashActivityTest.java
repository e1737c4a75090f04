/*
 * Checks where SplashActivity sends the user: to MainActivity with no stored login, to
 * DashboardActivity once IS_LOGGED_IN is true in MyPrefs, and nowhere if the splash is paused
 * before its wait ends. routeFromSplash idles the main looper until a start intent is queued and
 * returns that intent's target class.
 */
package com.altevio.altevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.altevio.altevio.activity.DashboardActivity;
import com.altevio.altevio.activity.SplashActivity;
import com.altevio.altevio.utils.MyPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private String routeFromSplash() {
        final Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestBackend.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void routesByStoredLogin() throws InterruptedException {
        assertEquals(MainActivity.class.getName(), routeFromSplash());
        MyPrefs.writeBoolean(RuntimeEnvironment.getApplication(), "IS_LOGGED_IN", true);
        assertEquals(DashboardActivity.class.getName(), routeFromSplash());

        // left during the five-second wait: nothing is opened afterwards
        Activity left = Robolectric.buildActivity(SplashActivity.class).setup().pause().get();
        // Six seconds outlasts the five-second wait, so any delayed start would be due by now.
        Thread.sleep(6000);
        // A condition that already holds makes waitFor idle the main looper just once, running
        // whatever has come due.
        TestBackend.waitFor(() -> true);
        assertNull(shadowOf(left).getNextStartedActivity());
    }
}
