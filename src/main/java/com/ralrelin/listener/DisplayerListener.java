/*
 * Callback pair reporting whether an image load into a view succeeded or failed.
 */
package com.ralrelin.listener;

import android.graphics.Bitmap;
import android.view.View;

public interface DisplayerListener {
    void loadCompletedisplay(View view, Bitmap bitmap);
    void loadFailDisplay(View view, Bitmap bitmap);
}
