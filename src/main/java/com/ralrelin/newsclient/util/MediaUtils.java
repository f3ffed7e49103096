package com.ralrelin.newsclient.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;

/**
 * Picture cropping through uCrop.
 */
public class MediaUtils {

    private MediaUtils() {
    }

    /**
     * Opens the crop screen on the source picture with a fixed aspect ratio. The cropped picture
     * is written as PNG to the destination, and the activity gets requestCode with RESULT_OK in
     * onActivityResult.
     *
     * @param aspectX  width part of the ratio, e.g. 1 of 1:1
     * @param aspectY  height part of the ratio
     * @param isCircle dims the area outside a circle, for round avatars; the picture itself stays
     *                 rectangular
     */
    public static void startUCrop(Activity activity, int requestCode, Uri source, Uri destination,
            float aspectX, float aspectY, boolean isCircle) {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);
        options.setCircleDimmedLayer(isCircle);
        options.setShowCropGrid(!isCircle);
        UCrop uCrop = UCrop.of(source, destination, new ArrayList<>());
        uCrop.withAspectRatio(aspectX, aspectY);
        uCrop.withOptions(options);
        uCrop.start(activity, requestCode);
    }
}
