package com.ralrelin.newsclient.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.ralrelin.newsclient.MyApplication;

/**
 * Resource lookups. The forms without a context read the application's resources.
 */
public class ResUtils {

    private ResUtils() {
    }

    public static Resources getResources() {
        return MyApplication.getInstance().getResources();
    }

    public static String getString(@StringRes int id) {
        return MyApplication.getInstance().getString(id);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(MyApplication.getInstance(), id);
    }

    public static int getColor(Context context, @ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * Reads the colour through the view's context, so it follows that context's theme.
     */
    public static int getColor(View view, @ColorRes int id) {
        return ContextCompat.getColor(view.getContext(), id);
    }
}
