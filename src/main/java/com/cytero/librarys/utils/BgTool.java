package com.cytero.librarys.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;

/**
 * 字体图标: icons are characters of the icon font (assets/iconfont.ttf) held in string resources.
 * Without the font file the characters are shown in the default typeface.
 */
public class BgTool {

    private static Typeface iconFont;
    private static boolean iconFontLoaded;

    private static Typeface iconFont(Context context) {
        if (!iconFontLoaded) {
            iconFontLoaded = true;
            try {
                iconFont = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
            } catch (RuntimeException e) {
                iconFont = null;
            }
        }
        return iconFont;
    }

    private static void setIcon(Context context, TextView textView, int iconRes) {
        Typeface typeface = iconFont(context);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
        textView.setText(context.getString(iconRes));
    }

    /**
     * The icon in the text view's own colour.
     */
    public static void setTextBgIcon(Context context, TextView textView, int iconRes) {
        setIcon(context, textView, iconRes);
    }

    /**
     * The icon in the given colour.
     */
    public static void setTextBgIcon(Context context, TextView textView, int iconRes, int colorRes) {
        setIcon(context, textView, iconRes);
        textView.setTextColor(context.getResources().getColor(colorRes));
    }

    /**
     * The icon in the app's theme colour.
     */
    public static void setTextBgIconTC(Context context, TextView textView, int iconRes) {
        setIcon(context, textView, iconRes);
        textView.setTextColor(ActivityUtils.getThemeColor(context));
    }

    /**
     * The text of iconRes in the given colour; in the icon font when iconFont is true.
     */
    public static void setTextColorAndIcon(Context context, TextView textView, int iconRes, int colorRes, boolean iconFont) {
        if (iconFont) {
            setIcon(context, textView, iconRes);
        } else {
            textView.setText(context.getString(iconRes));
        }
        textView.setTextColor(context.getResources().getColor(colorRes));
    }

    /**
     * As above, with a background drawable; bgRes -1 leaves the background unchanged.
     */
    public static void setTextColorAndIcon(Context context, TextView textView, int colorRes, int bgRes, int iconRes,
                                           boolean iconFont) {
        if (bgRes != -1) {
            textView.setBackgroundResource(bgRes);
        }
        setTextColorAndIcon(context, textView, iconRes, colorRes, iconFont);
    }
}
