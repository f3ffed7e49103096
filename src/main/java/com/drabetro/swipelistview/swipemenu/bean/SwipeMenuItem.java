/*
 * Holds the look of one swipe-menu button: its title text, the title's colour and size, a
 * background drawable and a width, each set and read back through plain setters and getters.
 */
package com.drabetro.swipelistview.swipemenu.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu.
 */
public class SwipeMenuItem {

    private final Context context;
    /**
     * Until set, title and background stay null, and titleColor, titleSize and width stay 0.
     */
    private String title;
    private int titleColor;
    private int titleSize;
    private Drawable background;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    /** In sp. */
    public void setTitleSize(int titleSize) {
        // Stored as given; nothing here converts sp to pixels.
        this.titleSize = titleSize;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable getBackground() {
        return background;
    }

    /** In pixels. */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
