/*
 * Finds the app's data root, using the external files directory and falling back to the internal
 * one when that returns null. It then builds named directories beneath the root and creates them.
 * FileManager chains getBaseDir and MakeDir to reach its per-type folders.
 */
package com.zenbeza.filemgr;

import android.content.Context;

import java.io.File;

/**
 * 应用数据目录：位于应用的外部数据目录下，外部存储不可用时用内部目录
 */
public class DirectoryManager {

	/** 应用数据根目录，以分隔符结尾 */
	public static String getExternDataRoot(Context context) {
		File root = context.getExternalFilesDir(null);
		if (root == null) {
			root = context.getFilesDir();
		}
		// The trailing separator lets callers append a name directly, as the two-argument overload
		// does.
		return root.getAbsolutePath() + File.separator;
	}

	public static String getExternDataRoot(Context context, String name) {
		return getExternDataRoot(context) + name;
	}

	/** 根目录下名为name的目录，不存在时创建 */
	public static String getBaseDir(Context context, String name) {
		String dir = getExternDataRoot(context, name);
		// The result of MakeDir is ignored, so the path is returned even when creation failed.
		MakeDir(dir);
		return dir;
	}

	public static boolean MakeDir(String path) {
		File dir = new File(path);
		// Checking isDirectory first returns true for an existing folder without calling mkdirs;
		// mkdirs also creates missing parents and returns false when a plain file already has that
		// path.
		return dir.isDirectory() || dir.mkdirs();
	}
}
