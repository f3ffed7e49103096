package com.ralrelin.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.List;

/**
 * Image loader of the older screens, over Universal-Image-Loader: shows a URL (http://, file://
 * ...) in an image view with a placeholder, caching in memory and on disk.
 */
public class HttpBitmap {

	private final ImageLoader mImageLoader;

	private final int mDefaultResId;

	public HttpBitmap(Context context) {
		this(context, 0);
	}

	/**
	 * defaultResId is shown while loading and when the image cannot be had; 0 for none.
	 */
	public HttpBitmap(Context context, int defaultResId) {
		mImageLoader = ImageLoader.getInstance();
		synchronized (HttpBitmap.class) {
			if (!mImageLoader.isInited()) {
				mImageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
			}
		}
		mDefaultResId = defaultResId;
	}

	public void display(ImageView imageView, String url) {
		mImageLoader.displayImage(url, imageView, options().build());
	}

	/**
	 * Shows the image cut to a circle.
	 */
	public void displayCircle(ImageView imageView, String url) {
		mImageLoader.displayImage(url, imageView, options().displayer(new CircleBitmapDisplayer()).build());
	}

	/**
	 * The cached image of a URL (memory first, then disk), or null; call it off the main thread.
	 */
	public Bitmap getMemoryBitmap(String url) {
		List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(url, mImageLoader.getMemoryCache());
		Bitmap best = null;
		for (Bitmap bitmap : bitmaps) {
			if (best == null || bitmap.getWidth() > best.getWidth()) {
				best = bitmap;
			}
		}
		if (best != null) {
			return best;
		}
		File file = DiskCacheUtils.findInCache(url, mImageLoader.getDiskCache());
		return file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/**
	 * Forgets the cached image of a URL; a plain file path also clears its file:// form.
	 */
	public void clearCache(String url) {
		remove(url);
		if (url != null && url.startsWith("/")) {
			remove("file://" + url);
		}
	}

	private void remove(String url) {
		MemoryCacheUtils.removeFromCache(url, mImageLoader.getMemoryCache());
		DiskCacheUtils.removeFromCache(url, mImageLoader.getDiskCache());
	}

	private DisplayImageOptions.Builder options() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(mDefaultResId)
				.showImageForEmptyUri(mDefaultResId)
				.showImageOnFail(mDefaultResId)
				.cacheInMemory(true)
				.cacheOnDisk(true);
	}
}
