/*
 * Glide target that displays a loaded bitmap, then sets the ImageView's layout height so the image
 * keeps its aspect ratio at the view's current width.
 */
package com.ralrelin.newsclient.util;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public class TransformationUtils extends ImageViewTarget<Bitmap> {

    private final ImageView target;

    /**
     * Constructor for ImageViewTarget.
     *
     * @param view the view to use with the target
     */
    public TransformationUtils(ImageView view) {
        super(view);
        this.target = view;
    }

    @Override
    public void setResource(Bitmap bitmap) {
        target.setImageBitmap(bitmap);
        //获取到图片的宽和高,即bitmap的宽和高
        float drawableWidth = bitmap.getWidth();
        float drawableHeight = bitmap.getHeight();
        //计算缩放比例
        float scaleValue = (float) (target.getWidth() * 0.1) / (float) (drawableWidth * 0.1);
        //计算图片的真实高度
        int heightValue = (int) (drawableHeight * scaleValue);
        // The 0.1 factors cancel, so the scale is view width over bitmap width. For example, a
        // 1080-wide view and a 540x300 bitmap give 2.0 and a height of 600.
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        layoutParams.height = heightValue;
        target.setLayoutParams(layoutParams);
    }
}
