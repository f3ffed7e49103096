/*
 * Stand-in for afinal's FinalBitmap: shows a picture from a URL in a view, handed on to Glide.
 * An ImageView gets the picture as its image; any other view as its background. The loading
 * image set by configLoadingImage (a drawable resource) shows until the picture is there, and
 * stays when it cannot be loaded.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class FinalBitmap {

    private int loadingImage;

    private FinalBitmap() {
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap();
    }

    public FinalBitmap configLoadingImage(int resId) {
        this.loadingImage = resId;
        return this;
    }

    public void display(View view, String uri) {
        RequestBuilder<Drawable> request = Glide.with(view).load(uri);
        if (loadingImage != 0) {
            request = request.placeholder(loadingImage).error(loadingImage);
        }
        if (view instanceof ImageView) {
            request.into((ImageView) view);
        } else {
            request.into(new BackgroundTarget(view));
        }
    }

    /** Puts the picture (or the loading image) as a view's background. */
    private static final class BackgroundTarget extends CustomViewTarget<View, Drawable> {

        BackgroundTarget(View view) {
            super(view);
        }

        @Override
        protected void onResourceCleared(Drawable placeholder) {
            view.setBackground(placeholder);
        }

        @Override
        protected void onResourceLoading(Drawable placeholder) {
            view.setBackground(placeholder);
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            view.setBackground(errorDrawable);
        }

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            view.setBackground(resource);
        }
    }
}
