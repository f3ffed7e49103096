package com.ralrelin.newsclient.util;

import android.content.Context;

/**
 * Size conversions based on the screen density.
 */
public class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * dp to whole pixels, rounded, e.g. 15 dp at density 2.0 gives 30 px.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Width of the display in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
