// Stand-in for uCrop (com.yalantis.ucrop, PictureSelector's fork): the image-cropping screen.
// Plain stand-in: no crop screen; the source image is handed on unchanged as the crop result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.Crop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * {@code UCrop.of(source, destination, dataSource)} records the request; {@link #start} copies the
 * source image to the destination Uri and delivers the result to the fragment's onActivityResult
 * under the given request code, as a finished crop screen would: RESULT_OK with the destination
 * Uri in the {@link MediaStore#EXTRA_OUTPUT} extra and the image's width, height and aspect ratio
 * in the extras PictureSelector reads ({@link Crop}); if the copy fails,
 * {@link Crop#RESULT_CROP_ERROR} with the exception under {@link Crop#EXTRA_ERROR}. The options
 * and the image engine are recorded only.
 */
public class UCrop {

    private final Uri source;
    private final Uri destination;
    private final ArrayList<String> dataSource;
    private Options options;
    private UCropImageEngine imageEngine;

    private UCrop(Uri source, Uri destination, ArrayList<String> dataSource) {
        this.source = source;
        this.destination = destination;
        this.dataSource = dataSource;
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination, dataSource);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public void setImageEngine(UCropImageEngine engine) {
        this.imageEngine = engine;
    }

    public UCrop withAspectRatio(float x, float y) {
        return this;
    }

    /**
     * Copies the image now; the result reaches {@code fragment} on the main thread after this
     * call returns, as an activity result would.
     */
    public void start(Context context, Fragment fragment, int requestCode) {
        Intent result = new Intent();
        int code = crop(context, source, destination, result);
        new Handler(Looper.getMainLooper()).post(() -> fragment.onActivityResult(requestCode, code, result));
    }

    /**
     * Opens {@link UCropActivity}, which hands the copied image back to {@code activity} as the
     * result of {@code requestCode}.
     */
    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtra(UCropActivity.EXTRA_SOURCE, source);
        intent.putExtra(UCropActivity.EXTRA_DESTINATION, destination);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Copies source to destination and fills {@code result}; returns the result code. */
    static int crop(Context context, Uri source, Uri destination, Intent result) {
        try {
            copy(context, source, destination);
            result.putExtra(MediaStore.EXTRA_OUTPUT, destination);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = open(context, destination)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            if (bounds.outWidth > 0 && bounds.outHeight > 0) {
                result.putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, bounds.outWidth);
                result.putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, bounds.outHeight);
                result.putExtra(Crop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, bounds.outWidth / (float) bounds.outHeight);
            }
            return Activity.RESULT_OK;
        } catch (IOException e) {
            result.putExtra(Crop.EXTRA_ERROR, e);
            return Crop.RESULT_CROP_ERROR;
        }
    }

    private static void copy(Context context, Uri from, Uri to) throws IOException {
        try (InputStream in = open(context, from); OutputStream out = create(context, to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    private static InputStream open(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return in;
    }

    private static OutputStream create(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileOutputStream(new File(uri.getPath()));
        }
        OutputStream out = context.getContentResolver().openOutputStream(uri);
        if (out == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return out;
    }

    /** The crop screen's settings; recorded only, as there is no crop screen. */
    public static class Options {

        private boolean hideBottomControls;
        private Bitmap.CompressFormat compressionFormat;
        private int compressionQuality;
        private boolean freeStyleCropEnabled;
        private boolean circleDimmedLayer;
        private boolean showCropGrid;

        public void setHideBottomControls(boolean hide) {
            this.hideBottomControls = hide;
        }

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            this.compressionFormat = format;
        }

        public void setCompressionQuality(int quality) {
            this.compressionQuality = quality;
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            this.freeStyleCropEnabled = enabled;
        }

        public void setCircleDimmedLayer(boolean circle) {
            this.circleDimmedLayer = circle;
        }

        public void setShowCropGrid(boolean show) {
            this.showCropGrid = show;
        }
    }
}
