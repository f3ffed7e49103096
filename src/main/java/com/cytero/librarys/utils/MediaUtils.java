package com.cytero.librarys.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.drabetro.cloud.base.AppConfig;
import com.drabetro.cloud.entities.UploadFileEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * 拍照与上传前的图片处理
 */
public class MediaUtils {

    /** Longest side, in pixels, of a picture after startTransformImageTask. */
    private static final int MAX_SIDE = 1280;

    private static File bakFolder() {
        return new File(AppConfig.IMAGE_FLODER_PATH, "bak");
    }

    /**
     * Opens the camera for a photo saved as AppConfig.IMAGE_FLODER_PATH + fileName.
     */
    public static void startCamera(Activity activity, int requestCode, String fileName) {
        File folder = new File(AppConfig.IMAGE_FLODER_PATH);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(folder, fileName)));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Tells the media store about the photo just taken, so galleries list it.
     */
    public static void afterCamera(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    /**
     * On a background thread, replaces each picture of the list ("image" type) that is larger
     * than 1280 px on its longest side by a scaled JPEG copy in the backup folder, then sends
     * an empty message "what" to the handler.
     */
    public static void startTransformImageTask(final List<UploadFileEntity> files, final int what, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File folder = bakFolder();
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                int index = 0;
                for (UploadFileEntity file : files) {
                    if ("image".equals(file.getType())) {
                        String scaled = scale(file.getPath(), new File(folder, System.currentTimeMillis() + "_" + (index++) + ".jpg"));
                        if (scaled != null) {
                            file.setPath(scaled);
                        }
                    }
                }
                handler.sendEmptyMessage(what);
            }
        }).start();
    }

    /**
     * The path of the scaled copy, or null when the picture is small enough or unreadable.
     */
    private static String scale(String path, File target) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        if (longest <= MAX_SIDE) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longest / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            Bitmap resized = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, bitmap.getWidth() * MAX_SIDE / side),
                    Math.max(1, bitmap.getHeight() * MAX_SIDE / side), true);
            if (resized != bitmap) {
                bitmap.recycle();
                bitmap = resized;
            }
        }
        try (OutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return target.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    /**
     * Deletes the scaled copies made for the last upload.
     */
    public static void deleteBakFile() {
        File[] files = bakFolder().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
