package com.ralrelin.newsclient.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File locations and file helpers. AppConfig builds its folders as
 * ROOT_PATH + "/com.ralrelin.newsclient/" + one of the *_DIR names, e.g. the image folder
 * ".../com.ralrelin.newsclient/image/"; callers append file names directly, so each name ends in
 * "/".
 */
public class FileUtils {

    /**
     * Root of the shared external storage.
     */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static final String IMAGE_DIR = "image/";
    /** Under IMAGE_DIR: pictures the user saved. */
    public static final String SAVE_DIR = "save/";
    /** Under IMAGE_DIR: downloaded ad pictures. */
    public static final String AD_DIR = "ad/";
    public static final String BROKE_DIR = "broke/";
    public static final String APK_DIR = "apk/";
    public static final String AUDIO_DIR = "audio/";
    public static final String CRASH_DIR = "crash/";

    private FileUtils() {
    }

    /**
     * True when the folder exists afterwards: made here with its parents, or already there. False
     * for null or when a plain file of that name is in the way.
     */
    public static boolean createOrExistsDir(File dir) {
        if (dir == null) {
            return false;
        }
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }

    /**
     * A URI other apps may open for the file: through the app's FileProvider (the given
     * authority) on Android 7.0 and later, a file:// URI before.
     */
    public static Uri getSupportFileUri(Context context, String authority, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, authority, file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Writes the bitmap as PNG to AppConfig.IMAGE_FLODER_PATH + name + ".png", creating the folder
     * when needed, and replacing a file of that name.
     *
     * @throws IOException when the folder cannot be made or the file cannot be written
     */
    public static void saveBitmapToFile(Activity activity, Bitmap bitmap, String name)
            throws IOException {
        File dir = new File(AppConfig.IMAGE_FLODER_PATH);
        if (!createOrExistsDir(dir)) {
            throw new IOException("Cannot create folder " + dir);
        }
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Cannot encode the bitmap");
            }
            out.flush();
        }
    }
}
