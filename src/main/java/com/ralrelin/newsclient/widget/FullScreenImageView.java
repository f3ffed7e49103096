/*
 * Stretches each bitmap it is given to exactly the view's current size. The scaling waits for the
 * next layout, when the width and height are known. setImageBitmap only stores the bitmap and
 * raises a flag; onLayout scales it once and hands the result to the parent class.
 */
package com.ralrelin.newsclient.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FullScreenImageView extends AppCompatImageView {

    public static final String TAG = "FullScreenImageView";

    private boolean mLock;

    private Bitmap mBitmap;

    public FullScreenImageView(Context context) {
        this(context, null);
    }

    public FullScreenImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FullScreenImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBitmap==null){ return; }
        // The flag is cleared before scaling, so later layouts keep the bitmap already shown
        // instead of scaling it again.
        if (mLock) {
            mLock = false;
            //在这里缩放图片
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            int width = mBitmap.getWidth();
            int height = mBitmap.getHeight();
            // Width and height scale separately, so the aspect ratio is not kept. For example, a
            // 540x400 bitmap in a 1080x600 view gets factors 2.0 and 1.5 and becomes 1080x600.
            float scaleWidth = viewWidth / ((float) width);
            float scaleHeight = viewHeight / ((float) height);
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap resizeBmp = Bitmap.createBitmap(mBitmap, 0, 0, width, height, matrix, true);
            // Calling the parent's setter skips the override, so mBitmap keeps the unscaled source
            // and the flag stays off.
            super.setImageBitmap(resizeBmp);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        this.mBitmap = bm;
        this.mLock = true;
        // A view that is already laid out is laid out again, so the new bitmap is scaled and shown.
        requestLayout();
    }
}
