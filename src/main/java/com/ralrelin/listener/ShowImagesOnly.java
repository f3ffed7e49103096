/*
 * Callback that refreshes a view when the images-only display flag changes.
 */
package com.ralrelin.listener;

public interface ShowImagesOnly {
    void updateView(boolean showImagesOnly);
}
