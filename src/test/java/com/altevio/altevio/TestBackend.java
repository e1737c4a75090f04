package com.altevio.altevio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.altevio.altevio.activity.LoginActivity;
import com.altevio.backend.BackendServer;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/**
 * One backend stand-in per test JVM: Constants.BASE_URL reads the system property set here, and
 * every test makes the data it counts on. Also waits for replies on the main looper and logs in
 * through the real LoginActivity.
 */
public final class TestBackend {

    private TestBackend() {
    }

    public static synchronized String start() {
        String url = System.getProperty("altevio.base_url");
        if (url == null) {
            url = BackendServer.start(0).baseUrl();
            System.setProperty("altevio.base_url", url);
        }
        return url;
    }

    /** Idles the main looper until the condition holds (replies arrive on it), at most 15 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 15_000;
        try {
            while (!condition.call()) {
                assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through LoginActivity and returns the intent it starts (the dashboard). */
    public static Intent login(String memberId, String password) {
        start();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_memberId)).setText(memberId);
        ((EditText) login.findViewById(R.id.et_pass)).setText(password);
        ((Button) login.findViewById(R.id.btn_login)).performClick();
        final Activity activity = login;
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }
}
