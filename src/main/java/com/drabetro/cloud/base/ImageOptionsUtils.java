package com.drabetro.cloud.base;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Display options of the image loader for the app's pictures.
 */
public class ImageOptionsUtils {

    /**
     * Options for pictures of lists and headers, cached in memory and on disk. Types 2, 3 and 8
     * are the large header and background pictures, which fade in; the other types (1 avatars
     * and thumbnails, 5 programme covers, 9 slides) appear at once.
     */
    public static DisplayImageOptions getListOptions(int type) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        if (type == 2 || type == 3 || type == 8) {
            builder.displayer(new FadeInBitmapDisplayer(300));
        }
        return builder.build();
    }

    /**
     * Options for pictures that change often: kept in memory only.
     */
    public static DisplayImageOptions getNoDiskCacheOption() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
