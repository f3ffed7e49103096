package com.cytero.librarys.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片保存
 */
public class ImageLoaderUtil {

    /**
     * Writes the bitmap as PNG to the app's files, named name + ".png", replacing an older one.
     */
    public static void saveBitmapToFile(Activity activity, Bitmap bitmap, String name) throws IOException {
        File file = new File(activity.getFilesDir(), name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
