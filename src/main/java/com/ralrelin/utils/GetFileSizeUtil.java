package com.ralrelin.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes of files and folders, and their display text.
 */
public class GetFileSizeUtil {

	private static final GetFileSizeUtil INSTANCE = new GetFileSizeUtil();

	public static GetFileSizeUtil getInstance() {
		return INSTANCE;
	}

	/**
	 * The size of one file in bytes; 0 when it does not exist.
	 */
	public long getFileSizes(File file) {
		return file.isFile() ? file.length() : 0;
	}

	/**
	 * The size of a file, or of a folder with all it holds, in bytes.
	 */
	public long getFileSize(File file) {
		File[] children = file.listFiles();
		if (children == null) {
			return getFileSizes(file);
		}
		long size = 0;
		for (File child : children) {
			size += getFileSize(child);
		}
		return size;
	}

	/**
	 * A size as text: B, KB, MB or GB with two decimals.
	 */
	public String FormetFileSize(long size) {
		DecimalFormat format = new DecimalFormat("0.00");
		if (size < 1024) {
			return format.format((double) size) + "B";
		} else if (size < 1048576) {
			return format.format((double) size / 1024) + "KB";
		} else if (size < 1073741824) {
			return format.format((double) size / 1048576) + "MB";
		}
		return format.format((double) size / 1073741824) + "GB";
	}
}
