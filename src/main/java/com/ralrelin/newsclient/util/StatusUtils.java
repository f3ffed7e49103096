package com.ralrelin.newsclient.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Status bar set-up for one screen.
 */
public class StatusUtils {

    private StatusUtils() {
    }

    /**
     * Paints the status bar with the colour, e.g. black behind a picture gallery.
     */
    public static void setUseStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * @param isTransparent true lays the content out under the status bar; false keeps it below
     * @param isBlackText   true shows dark status bar icons and text (for a light bar), false
     *                      light ones (for a dark bar)
     */
    public static void setSystemStatus(Activity activity, boolean isTransparent,
            boolean isBlackText) {
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, !isTransparent);
        WindowInsetsControllerCompat controller =
                new WindowInsetsControllerCompat(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(isBlackText);
    }
}
