/*
 * Provides the shared test setup: one local MonitoringServer serving the stub data file, saved
 * settings that point the app at it, and helpers that drive the login, wait for asynchronous
 * answers and simulate the end of the process. device must run before any controller or Config is
 * used, because it wipes the static instances left by an earlier test; configure and launch both
 * call it first. Answer holds the result a request's callback receives. await polls the main
 * looper until a condition holds and gives background threads time between checks.
 */
package com.ixtanor.wisla.dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.ixtanor.wisla.dashboard.app.Config;
import com.ixtanor.wisla.dashboard.controller.Callback;
import com.ixtanor.wisla.dashboard.controller.Controller;
import com.ixtanor.wisla.dashboard.controller.ControllerFactory;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import monitoring.MonitoringServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The stand-in monitoring server for the tests, and the device setting the controllers need.
 */
public final class StandIn {
    public static final String LOGIN = "operator";
    public static final String PASSWORD = "secret";

    /**
     * Started on first use and kept for the whole JVM, so all tests share one server and one port.
     */
    private static MonitoringServer server;

    private StandIn() {
    }

    /**
     * Port 0 lets the server pick any free port; synchronized keeps two callers from starting two
     * servers.
     */
    public static synchronized int port() throws IOException {
        if (server == null) {
            server = MonitoringServer.start(0, Paths.get("stubs/server/data.json"));
        }
        return server.getPort();
    }

    /**
     * Every phone has an ANDROID_ID; Robolectric's device has none until it is set. Robolectric
     * also starts each test's application in the same class loader, so the app's singletons,
     * which a new process would not have, are cleared.
     */
    public static void device(Context context) {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        try {
            // Only static fields whose type is the class itself or Controller are set to null, so
            // the next getInstance or getController builds a fresh object; other statics keep
            // their values.
            for (Class<?> singleton : new Class<?>[] {ControllerFactory.class, Config.class}) {
                for (Field field : singleton.getDeclaredFields()) {
                    if (field.getType() == singleton || field.getType() == Controller.class) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // A reflection failure becomes a test failure instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    /** Points the saved settings at the stand-in, as the login form would. */
    public static void configure(Context context, String password) throws IOException {
        // device runs first, so getInstance below makes a new Config and the settings go into it
        // rather than into one from an earlier test.
        device(context);
        Config config = Config.getInstance(context);
        config.setProtocol("http");
        config.setAddress("127.0.0.1");
        // port() may start the server here, which is why configure throws IOException when the
        // server cannot start.
        config.setPort(String.valueOf(port()));
        config.setLogin(LOGIN);
        config.setPassword(password);
    }

    /** Starts the app at its launcher and opens the login form. */
    public static LoadingActivity launch() {
        // Uses the application context because no activity exists yet.
        device(RuntimeEnvironment.getApplication());
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Tapping the image opens the form; idling the main looper runs what the tap posted before
        // the caller touches the form.
        activity.findViewById(R.id.loading_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Logs in through the form and starts the dashboard it asks for. */
    public static DashboardActivity login(LoadingActivity loading, String address, String password) {
        ((EditText) loading.findViewById(R.id.loading_server_address)).setText(address);
        ((EditText) loading.findViewById(R.id.loading_login)).setText(LOGIN);
        ((EditText) loading.findViewById(R.id.loading_password)).setText(password);
        loading.findViewById(R.id.loading_enter).performClick();
        // The enter button only asks for the dashboard through an Intent, which Robolectric
        // records instead of starting, so the dashboard is built here from that Intent.
        Intent intent = shadowOf(loading).getNextStartedActivity();
        return Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
    }

    public static DashboardActivity login(String password) throws IOException {
        // The form takes the address and the port as a single "host:port" text.
        return login(launch(), "127.0.0.1:" + port(), password);
    }

    /** The view of the screen on top in a dashboard tab's container, once it is there. */
    public static View shown(DashboardActivity dashboard, int container, Class<?> screen) {
        // Fragment transactions complete asynchronously, so this waits until the container's
        // fragment has the given class before returning its view.
        await(() -> screen.isInstance(dashboard.getSupportFragmentManager().findFragmentById(container)));
        return dashboard.getSupportFragmentManager().findFragmentById(container).getView();
    }

    /**
     * Saves the dashboard's state as the system does before it ends the app's process, and starts
     * a new dashboard from that state: returns the screen re-created in place of the given one.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T restored(DashboardActivity dashboard, T screen) {
        // keys holds only a reference to the fragment; after the restore it is used to find the
        // fragment's replacement.
        Bundle keys = new Bundle();
        dashboard.getSupportFragmentManager().putFragment(keys, "screen", screen);
        Bundle state = new Bundle();
        // Instrumentation calls the same save path the system uses.
        new Instrumentation().callActivityOnSaveInstanceState(dashboard, state);
        Parcel parcel = Parcel.obtain();
        // Writing the state to a Parcel and reading it back drops whatever cannot be parcelled, as
        // the end of a real process would; readBundle needs the test's class loader to load the
        // app's classes.
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle saved = parcel.readBundle(StandIn.class.getClassLoader());
        // The new activity gets the old Intent and the saved state, just as when the system
        // restarts it.
        DashboardActivity restored = Robolectric.buildActivity(DashboardActivity.class, dashboard.getIntent()).setup(saved).get();
        // getFragment with the same keys bundle resolves to the fragment that the restored manager
        // re-created.
        return (T) restored.getSupportFragmentManager().getFragment(keys, "screen");
    }

    /** A callback that keeps the answer of a request; await() waits for it. */
    public static class Answer<T> implements Callback<T> {
        /**
         * Written by whichever thread delivers the callback and read by await on the test thread.
         */
        public T data;
        public Exception error;

        @Override
        public void onData(T data) {
            this.data = data;
        }

        @Override
        public void onError(Exception e) {
            error = e;
        }

        @Override
        public void onStart() {
        }

        /** Waits for the answer, which must not be an error. */
        public T await() {
            // An onData call with null leaves data null, so such an answer counts as none and
            // await keeps waiting until the timeout.
            StandIn.await(() -> data != null || error != null);
            if (error != null) {
                throw new AssertionError(error);
            }
            return data;
        }

        /**
         * Returns null when the answer was data, so a caller that expects an error should check
         * the type of what it gets.
         */
        public Exception awaitError() {
            StandIn.await(() -> data != null || error != null);
            return error;
        }
    }

    /** Runs the main looper until the condition holds: answers arrive on background threads. */
    public static void await(BooleanSupplier condition) {
        // The deadline is 20 seconds from now; the condition is checked before each idle, so a
        // condition that is already true returns at once.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            // Callbacks posted by background threads run only when the main looper is idled here;
            // the short sleep gives those threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
