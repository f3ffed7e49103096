/*
 * Sorts a file into "image", "video" or "file", using the MIME type Android's MimeTypeMap gives
 * for the extension of its name.
 */
package com.ralrelin.newsclient.net.upload;

import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 媒体工具类
 */
public class MediaUtils {

    public static String getMediaType(File file) {
        String mimeType = getMimeType(file);
        String mediaType = "file";
        // Unknown extensions give no MIME type and fall back to "file".
        if (mimeType == null) return mediaType;

        if (mimeType.startsWith("image/")) mediaType = "image";
        else if (mimeType.startsWith("video/")) mediaType = "video";

        return mediaType;
    }

    public static String getMimeType(File file) {
        // With no dot, lastIndexOf gives -1, so the whole name is used as the extension. For
        // example, "a.PNG" looks up "png".
        String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }
}
