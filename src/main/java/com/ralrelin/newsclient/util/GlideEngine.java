package com.ralrelin.newsclient.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Image loading for PictureSelector (album grid, album covers, previews), done with Glide. Loads
 * for an activity that is finishing or destroyed are dropped.
 */
public class GlideEngine implements ImageEngine {

    private static volatile GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /**
     * A full picture, e.g. one page of a preview.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if (GlideUtil.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * A picture scaled to at most maxWidth x maxHeight pixels.
     */
    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth,
            int maxHeight) {
        if (GlideUtil.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }

    /**
     * An album's cover: a small, centre-cropped thumbnail with rounded corners.
     */
    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        if (GlideUtil.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5f)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(com.luck.picture.lib.R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    /**
     * A cell of the album grid: a centre-cropped thumbnail.
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if (GlideUtil.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(com.luck.picture.lib.R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    /**
     * Called while the album list scrolls fast.
     */
    @Override
    public void pauseRequests(Context context) {
        if (GlideUtil.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resumeRequests(Context context) {
        if (GlideUtil.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }
}
