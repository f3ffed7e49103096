/*
 * Loads images into ImageView targets through Glide, with one public method per visual style. Each
 * method pairs a private RequestOptions builder, which sets the placeholder, error image, scaling
 * and disk cache, with an optional transform. Most loaders first call assertValidRequest and
 * return without loading when the context resolves to a finishing or destroyed Activity, because
 * Glide rejects loads for a destroyed Activity. Callers get an instance from createGlideEngine,
 * which lazily builds one shared object that holds no per-request state.
 */
package com.ralrelin.newsclient.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.ralrelin.newsclient.MyApplication;
import com.ralrelin.newsclient.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class GlideUtil {

    private GlideUtil() {
    }

    /**
     * Returns true, meaning skip the load, when the context is an Activity, or a ContextWrapper
     * whose direct base is an Activity, that is finishing or destroyed. Any other context, such as
     * the Application, returns false, and only one wrapper level is unwrapped.
     */
    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            return isDestroy((Activity) context);
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                return isDestroy((Activity) baseContext);
            }
        }
        return false;
    }

    /**
     * Double-checked locking: the first check avoids taking the lock once the instance exists, and
     * the second check stops two threads that both saw null from each creating an instance. The
     * volatile field makes the finished object visible to other threads.
     */
    public static GlideUtil createGlideEngine() {
        if (instance == null) {
            synchronized (GlideUtil.class) {
                if (instance == null) {
                    instance = new GlideUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Written only inside the synchronized block of createGlideEngine.
     */
    private static volatile GlideUtil instance;

    /**
     * 圆形图片options
     */
    private RequestOptions getCircleOptions() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_empty_cricle)
                .error(R.mipmap.ic_empty_cricle)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        return options;
    }

    /**
     * 默认options
     */
    private RequestOptions getDefaultOptions() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_empty)
                .error(R.mipmap.ic_error)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        return options;
    }

    /**
     * 不带缓存的options
     */
    private RequestOptions getNoCacheOptions() {
        // Skipping both the memory cache and the disk cache makes every load fetch the image
        // again, so a changed image at the same URL is shown. dontAnimate shows it without a
        // transition.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_captch_loading)
                .error(R.mipmap.ic_captch)
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        return options;
    }

    /**
     * 特殊图片options
     */
    private RequestOptions getSpecialOptions(int radius) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_special_empty)
                .error(R.mipmap.ic_special_error)
                .fitCenter()
                .transform(new RoundedCorners(radius))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        return options;
    }

    /**
     * 视频图片options
     */
    private RequestOptions getVideoOptions() {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_zx_empty)
                .error(R.mipmap.ic_zx_empty)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        return options;
    }

    /**
     * 圆角图片options
     */
    private RequestOptions getRoundOptions(int radius) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_empty)
                .error(R.mipmap.ic_error)
                .fitCenter()
                .transform(new RoundedCorners(radius))
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        return options;
    }

    /**
     * A null activity counts as destroyed, so callers skip the load.
     */
    private static boolean isDestroy(Activity mActivity) {
        if (mActivity == null) {
            return true;
        }
        return mActivity.isFinishing() || mActivity.isDestroyed();
    }


    /**
     * 清理加载缓存
     */
    public void clearMemoryCache() {
        // Glide requires clearMemory on the main thread and clearDiskCache off it, so the disk
        // part runs on a new thread and this method is meant to be called from the main thread.
        Glide.get(MyApplication.getInstance()).clearMemory();
        new Thread(() -> Glide.get(MyApplication.getInstance()).clearDiskCache()).start();
    }

    /**
     * 加载圆形图片
     */
    public void loadAsCircleImg(Context context, String url, ImageView target) {
        if (assertValidRequest(context))
            return;
        // The circle options supply the placeholder and error images, and the CircleCrop transform
        // applied after them gives the round shape.
        Glide.with(context)
                .load(url)
                .apply(getCircleOptions())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(target);
    }

    /**
     * 加载圆角图片
     */
    public void loadAsRound(Context context, String url, ImageView target) {
        if (assertValidRequest(context))
            return;
        // The corner radius comes from DisplayUtil.dip2px(context, 4). loadImg builds the same
        // request.
        Glide.with(context)
                .load(url)
                .apply(getRoundOptions(DisplayUtil.dip2px(context, 4)))
                .into(target);
    }

    /**
     * 从缓存中加载图片
     */
    public void loadFromDisk(Context context, String url, ImageView target) {
        // Loads without the assertValidRequest check. override(150, 60) decodes the image at 150
        // by 60 pixels whatever the size of the view.
        Glide.with(context)
                .load(url)
                .apply(getDefaultOptions())
                .override(150, 60)
                .into(target);
    }

    /**
     * 从缓存中加载图片
     */
    public void loadFromDiskFile(Context context, File file, ImageView target) {
        // Loads a local file with the circle placeholders and centerCrop but no CircleCrop
        // transform, so the loaded image is not cut to a circle.
        Glide.with(context)
                .load(file)
                .apply(getCircleOptions())
                .into(target);
    }

    /**
     * 加载圆角图片
     */
    public void loadImg(Context context, String url, ImageView target) {
        if (assertValidRequest(context))
            return;
        Glide.with(context)
                .load(url)
                .apply(getRoundOptions(DisplayUtil.dip2px(context, 4)))
                .into(target);
    }

    /**
     * 加载图片 无圆角
     */
    public void loadImgNoRound(Context context, String url, ImageView target) {
        if (assertValidRequest(context))
            return;
        // Default options: fitCenter scaling with the empty and error images and no corner
        // transform.
        Glide.with(context)
                .load(url)
                .apply(getDefaultOptions())
                .into(target);
    }

    /**
     * 不带占位图的加载方式
     */
    public void loadNoPlaceholderImg(Context context, String url, ImageView target) {
        // Checks only for null, not for a finishing or destroyed Activity.
        if (context == null) {
            return;
        }
        // sizeMultiplier(0.8f) decodes at 80% of the target size, so a 500 by 300 pixel view gets
        // a 400 by 240 image.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().dontAnimate().fitCenter().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .sizeMultiplier(0.8f)
                .into(target);
    }

    /**
     * 加载特殊样式的图片
     */
    public void loadSpecialImg(Context context, String url, ImageView target) {
        if (assertValidRequest(context))
            return;
        Glide.with(context)
                .load(url)
                .apply(getSpecialOptions(DisplayUtil.dip2px(context, 4)))
                .into(target);
    }

    /**
     * 加载视频图片
     */
    public void loadVideoImg(Context context, String url, ImageView target) {
        if (assertValidRequest(context))
            return;
        Glide.with(context)
                .load(url)
                .apply(getVideoOptions())
                .into(target);
    }

    /**
     * 不带缓存的加载方式
     */
    public void loadWithNoCaChe(Context context, String url, ImageView target) {
        if (assertValidRequest(context))
            return;
        // The four headers go with the image request. device_id and sign are computed here each
        // time the method runs, so every load builds its own header values.
        Glide.with(context)
                .load(new GlideUrl(url, new LazyHeaders.Builder()
                        .addHeader("siteid", "10001")
                        .addHeader("device_id", AppUtil.getUniqueId(MyApplication.getInstance()))
                        .addHeader("sign", SignUtil.getSign())
                        .addHeader("type", "android")
                        .build())).apply(getNoCacheOptions())
                .override(150, 60)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on with its default handling, which shows
                        // the error image.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide set the loaded drawable on the target as
                        // usual.
                        return false;
                    }
                })
                .into(target);
    }
}
