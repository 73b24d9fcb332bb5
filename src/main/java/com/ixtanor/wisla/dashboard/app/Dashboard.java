/*
 * Android application object that publishes itself through a static accessor. It logs every
 * uncaught exception before passing it to the handler that was installed before it. It also reads
 * the package version name on first request and holds a process-wide server time zone.
 */
package com.ixtanor.wisla.dashboard.app;

import android.app.Application;
import android.content.pm.PackageManager;

import com.ixtanor.wisla.dashboard.helpers.LogHelper;

import org.joda.time.DateTimeZone;

public class Dashboard extends Application implements Thread.UncaughtExceptionHandler {

    /**
     * Set in onCreate, so it is null until the application object has been created.
     */
    private static Dashboard dashboard;
    
    private static final String UNKNOWN_VERSION = "unknown";

    private static final LogHelper LOG = LogHelper.forClass(Dashboard.class);

    private Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler;

    private String version;

    /**
     * Stays UTC until setServerTimeZone is called.
     */
    private DateTimeZone serverTimeZone = DateTimeZone.UTC;

    public static Dashboard getDashboard() {
        return dashboard;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        dashboard = this;
        // Captured before the replacement so that uncaughtException can chain to the earlier
        // handler.
        defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    
    public String getVersion() {
        // Looked up once and then cached. If the package info is not found, the error is logged
        // and unknown is kept for the rest of the process.
        if (version == null) {
            try {
                version = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                LOG.error(e, UNKNOWN_VERSION);
                version = UNKNOWN_VERSION;
            }
        }
        return version;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        LOG.error(throwable);
        // invoke previous handler
        if (defaultUncaughtExceptionHandler != null) {
            defaultUncaughtExceptionHandler.uncaughtException(thread, throwable);
        }
    }

    public DateTimeZone getServerTimeZone() {
        return serverTimeZone;
    }

    public void setServerTimeZone(DateTimeZone serverTimeZone) {
        this.serverTimeZone = serverTimeZone;
    }
}
