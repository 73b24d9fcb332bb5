/*
 * Builds per-app directory paths under the external storage root, laid out as storage, dashboard,
 * package, dirName, creates them when missing and resolves files inside them.
 */
package com.ixtanor.wisla.dashboard.helpers;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.MessageFormat;

public final class FilesManager {
	private FilesManager() {
	}

	private final static String DIR_NAME = "dashboard";

	public static String getDirPath(Context context, String dirName) {
		// Format argument {4} is the package name and {3} the directory name, so package a.b with
		// dir logs gives <storage>/dashboard/a.b/logs.
		String path = Environment.getExternalStorageDirectory().getPath();

		// <storage>/dashboard/<package>/<dirName>
		return MessageFormat.format("{0}{1}{2}{1}{4}{1}{3}",
				path, File.separator,
				DIR_NAME,
				dirName,
				context.getPackageName());
	}

	public static File getDir(Context context, String dirName) {
		File dir = new File(getDirPath(context, dirName));

		if (!dir.exists()) {
			dir.mkdirs();
		}

		return dir;
	}

	public static File getFile(Context context, String dirName, String fileName) {
		File dir = getDir(context, dirName);

		return new File(dir, fileName);
	}
}
