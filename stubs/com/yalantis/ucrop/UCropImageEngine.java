// Stand-in for uCrop (com.yalantis.ucrop, PictureSelector's fork): the image loader a crop screen
// uses.
package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads images for the crop screen: into a view, or as a bitmap handed to a listener.
 */
public interface UCropImageEngine {

    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call);

    /** Receives a loaded value (null when the load was cleared or failed). */
    interface OnCallbackListener<T> {

        void onCall(T data);
    }
}
