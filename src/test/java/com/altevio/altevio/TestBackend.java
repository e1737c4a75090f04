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

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.robolectric.Robolectric;

/**
 * One backend stand-in per test JVM, behind a relay that can make requests fail:
 * Constants.BASE_URL reads the system property set here, and
 * every test makes the data it counts on. Also waits for replies on the main looper and logs in
 * through the real LoginActivity.
 */
public final class TestBackend {

    private TestBackend() {
    }

    public static synchronized String start() {
        String url = System.getProperty("altevio.base_url");
        if (url == null) {
            url = relay(BackendServer.start(0).baseUrl());
            System.setProperty("altevio.base_url", url);
        }
        return url;
    }

    /**
     * Runs the action while every request is answered with the given HTTP status and no body, or,
     * for -1, cut off without a reply (a network error); then relays to the backend again.
     */
    public static void failing(int status, Runnable action) {
        // A system property, since each Robolectric sandbox loads this class anew while the relay stays.
        System.setProperty("altevio.test.failure", String.valueOf(status));
        try {
            action.run();
        } finally {
            System.clearProperty("altevio.test.failure");
        }
    }

    /** A loopback relay in front of the backend stand-in, so that a test can make requests fail. */
    private static String relay(String backend) {
        try {
            HttpServer relay = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            relay.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "test-relay");
                t.setDaemon(true);
                return t;
            }));
            relay.createContext("/", ex -> {
                try {
                    int status = Integer.getInteger("altevio.test.failure", 0);
                    if (status == 0) {
                        forward(backend, ex);
                    } else if (status > 0) {
                        ex.sendResponseHeaders(status, -1);
                    }
                } finally {
                    ex.close();
                }
            });
            relay.start();
            return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                    + relay.getAddress().getPort() + "/";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void forward(String backend, HttpExchange ex) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend + ex.getRequestURI().toString().substring(1))
                .openConnection();
        c.setRequestMethod(ex.getRequestMethod());
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getKey().equalsIgnoreCase("Host") && !h.getKey().equalsIgnoreCase("Content-Length")) {
                c.setRequestProperty(h.getKey(), String.join(",", h.getValue()));
            }
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length > 0) {
            c.setDoOutput(true);
            c.getOutputStream().write(body);
        }
        int status = c.getResponseCode();
        InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
        byte[] reply = in == null ? new byte[0] : in.readAllBytes();
        String type = c.getContentType();
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        if (reply.length > 0) {
            ex.getResponseBody().write(reply);
        }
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
