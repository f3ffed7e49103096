package com.ralrelin.newsclient.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws a view and all its children in grey, e.g. the whole window on a day of mourning.
 */
public class GrayManager {

    private static volatile GrayManager instance;

    private GrayManager() {
    }

    public static GrayManager getInstance() {
        if (instance == null) {
            synchronized (GrayManager.class) {
                if (instance == null) {
                    instance = new GrayManager();
                }
            }
        }
        return instance;
    }

    /**
     * The view is drawn into a hardware layer whose paint removes all colour saturation; pass
     * the window's decor view to grey the whole screen.
     */
    public void setLayerGrayType(View view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
