package com.ralrelin.newsclient.util;

import android.graphics.Color;

/**
 * Colour helpers.
 */
public class ColorUtils {

    private ColorUtils() {
    }

    /**
     * "#RRGGBB" or "#AARRGGBB" (or a colour name Color knows) to a colour int. Any other text
     * throws IllegalArgumentException.
     */
    public static int parseColor(String color) {
        return Color.parseColor(color);
    }
}
