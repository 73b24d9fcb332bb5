/*
 * Writes each message to the Android log and, when external storage is mounted, also appends it to
 * a daily file in the app's logs directory, tagged with the class name and the app version.
 * Instances are cached one per class in a shared map. A single lock guards both that map and every
 * file write, so entries from different classes never interleave within a file.
 */
package com.ixtanor.wisla.dashboard.helpers;

import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;

import com.ixtanor.wisla.dashboard.app.Dashboard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class LogHelper {
	private static final String LOG_DIR_NAME = "logs";

	private static final Map<Class<?>, LogHelper> LOG_MAP;

	private static final String SEPARATOR = "\n---------------------------------------------------------------------\n";

	static {
		LOG_MAP = new HashMap<Class<?>, LogHelper>();
	}

	private static final Object SYNC = new Object();

	/**
	 * Returns the same instance for repeated calls with one class, creating and storing it under
	 * the lock on first use.
	 */
	public static LogHelper forClass(Class<?> clazz) {
		LogHelper result = null;

		synchronized (SYNC) {
			result = LOG_MAP.get(clazz);

			if (result == null) {
				result = new LogHelper(clazz);

				LOG_MAP.put(clazz, result);
			}
		}

		return result;
	}

	private final String tag;

	private LogHelper(Class<?> clazz) {
		tag = clazz.getSimpleName();
	}

	/**
	 * The entry text is the exception message, a newline, then the full stack trace.
	 */
	private void logToFile(Throwable ex, String version) {
		synchronized (SYNC) {
			String state = Environment.getExternalStorageState();

			if (Environment.MEDIA_MOUNTED.equals(state)) {
				String message = ex.getMessage() + '\n'
								+ Log.getStackTraceString(ex);

				internalLogToFile(message, version);
			}
		}
	}

	private void logToFile(String message, String version) {
		synchronized (SYNC) {
			String state = Environment.getExternalStorageState();

			if (Environment.MEDIA_MOUNTED.equals(state)) {
				internalLogToFile(message, version);
			}
		}
	}

	private void internalLogToFile(String message, String version) {
		try {
			Calendar calendar = Calendar.getInstance(Locale.getDefault());

			File dir = FilesManager.getDir(Dashboard.getDashboard(), LOG_DIR_NAME);

			// The file name is today's date in yyyy-MM-dd form plus .log, so each day starts a new
			// file, and an existing file is opened for appending.
			File output = new File(dir, String.format("%s.log", DateFormat.format("yyyy-MM-dd", calendar)));

			FileOutputStream fos = new FileOutputStream(output, output.exists());

			// The entry starts with the time, then the class tag and version in brackets, then the
			// message.
			String body = String.format("%s [%s, version: %s] %s", DateFormat.format("kk:mm:ss", calendar), tag, version, message);

			// Each entry sits between two separator lines. The file is closed when a write fails
			// too.
			try {
				fos.write(SEPARATOR.getBytes());
				fos.write(body.getBytes());
				fos.write(SEPARATOR.getBytes());
			} finally {
				fos.close();
			}
		} catch (IOException ex) {
			String tag = getClass().getSimpleName();

			Log.e(tag, ex.getMessage(), ex);
		}
	}

	/**
	 * Reads the version from the application object on every call before logging.
	 */
	public void error(Throwable ex) {
		String version = Dashboard.getDashboard().getVersion();

		error(ex, version);
	}

	public void error(Throwable ex, String version) {
		Log.e(tag, ex.getMessage(), ex);

		logToFile(ex, version);
	}

	public void error(String message) {
		Log.e(tag, message);

		String version = Dashboard.getDashboard().getVersion();

		logToFile(message, version);
	}

	public void information(String message) {
		Log.i(tag, message);

		String version = Dashboard.getDashboard().getVersion();

		logToFile(message, version);
	}
}
