/*
 * Displays remote pictures through Universal Image Loader, with a default drawable chosen by the
 * caller. Both entry points get the shared loader from loader(), which sets it up with the default
 * configuration on first use. displayImage lets the library show the default while loading and for
 * an empty or failed address. loadImage sets the default itself and swaps in the bitmap from a
 * listener.
 */
package com.drabetro.cloud.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片加载 with a default picture.
 */
public class ImageLoader2 {

    /**
     * Sets up the process-wide singleton on first use, with the application context, so the loader
     * holds no screen's context; later calls reuse it.
     */
    private static ImageLoader loader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }

    /**
     * Shows the default picture while the picture loads, and when there is none or it fails.
     */
    public static void displayImage(Context context, String url, ImageView imageView, int defaultRes,
                                    DisplayImageOptions options) {
        // Copies the caller's options and overrides only the three placeholder images, so the
        // caller's object is left unchanged.
        DisplayImageOptions withDefault = new DisplayImageOptions.Builder().cloneFrom(options)
                .showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes).build();
        loader(context).displayImage(url, imageView, withDefault);
    }

    /**
     * Shows the default picture, and replaces it once the picture has loaded (keeps it when the
     * load fails).
     */
    public static void loadImage(Context context, String url, final ImageView imageView, int defaultRes,
                                 DisplayImageOptions options) {
        // Set before the check, so a null or empty url still shows the default.
        imageView.setImageResource(defaultRes);
        if (url == null || url.isEmpty()) {
            return;
        }
        loader(context).loadImage(url, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                imageView.setImageBitmap(loadedImage);
            }

            // Nothing is done on failure, so the default set above stays.
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }
        });
    }
}
