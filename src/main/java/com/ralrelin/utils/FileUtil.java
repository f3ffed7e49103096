package com.ralrelin.utils;

import java.io.File;

/**
 * Folder and file helpers.
 */
public class FileUtil {

	/**
	 * Deletes a file, or a folder with all it holds.
	 */
	public static void deleteFile(String path) {
		deleteFile(new File(path));
	}

	private static void deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}

	/**
	 * Makes the folder and its parents when missing.
	 */
	public static void createPath(String path) {
		new File(path).mkdirs();
	}

	public static boolean exists(String path) {
		return new File(path).exists();
	}
}
