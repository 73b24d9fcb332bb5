package com.ixtanor.wisla.dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.ixtanor.wisla.dashboard.app.Config;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import monitoring.MonitoringServer;

/**
 * The stand-in monitoring server for the tests, and the device setting the controllers need.
 */
public final class StandIn {
    public static final String LOGIN = "operator";
    public static final String PASSWORD = "secret";

    private static MonitoringServer server;

    private StandIn() {
    }

    public static synchronized int port() throws IOException {
        if (server == null) {
            server = MonitoringServer.start(0, Paths.get("stubs/server/data.json"));
        }
        return server.getPort();
    }

    /** Every phone has an ANDROID_ID; Robolectric's device has none until it is set. */
    public static void device(Context context) {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    /** Points the saved settings at the stand-in, as the login form would. */
    public static void configure(Context context, String password) throws IOException {
        device(context);
        Config config = Config.getInstance(context);
        config.setProtocol("http");
        config.setAddress("127.0.0.1");
        config.setPort(String.valueOf(port()));
        config.setLogin(LOGIN);
        config.setPassword(password);
    }

    /** Runs the main looper until the condition holds: answers arrive on background threads. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
