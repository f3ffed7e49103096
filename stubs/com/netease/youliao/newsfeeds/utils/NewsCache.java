/*
 * Keeps each news item's article as details.json and its pictures as files under the app's cache
 * folder, in one folder per item id, where every character other than letters, digits, "_" and "-"
 * becomes "_". A picture's file is named by the hex form of its URL's hashCode. Reading a missing,
 * unreadable or non-JSON article gives null. downloadImage fetches on a new thread and posts
 * progress, success or failure to the main looper; a failed download deletes its partial file.
 */
package com.netease.youliao.newsfeeds.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.youliao.newsfeeds.model.NNFNewsDetails;
import com.netease.youliao.newsfeeds.remote.reflect.NNFJsonUtils;
import com.netease.youliao.newsfeeds.remote.response.NNFDownloadRequestListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the Youliao news-feed SDK (com.netease.youliao.newsfeeds): the article and picture cache, in the app's cache folder (nnf/<infoId>/).
 */
public class NewsCache {

    private static File folder(Context context, String infoId) {
        return new File(new File(context.getCacheDir(), "nnf"), String.valueOf(infoId).replaceAll("[^A-Za-z0-9_-]", "_"));
    }

    private static File imageFile(Context context, String infoId, String url) {
        return new File(folder(context, infoId), Integer.toHexString(String.valueOf(url).hashCode()) + ".img");
    }

    /**
     * The path of the cached picture, or null when it is not cached.
     */
    public static String getImagePath(Context context, String infoId, String url) {
        File file = imageFile(context, infoId, url);
        return file.exists() ? file.getAbsolutePath() : null;
    }

    public static NNFNewsDetails getNewsDetails(Context context, String infoId) {
        File file = new File(folder(context, infoId), "details.json");
        if (!file.exists()) {
            return null;
        }
        try {
            return NNFJsonUtils.fromJson(IoUtils.readString(new FileInputStream(file)), NNFNewsDetails.class);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Caches the article under its news item's id.
     */
    public static void saveNewsDetails(Context context, NNFNewsDetails details) {
        if (details.infoId == null) {
            return;
        }
        File dir = folder(context, details.infoId);
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "details.json"))) {
            out.write(NNFJsonUtils.toJson(details).getBytes("UTF-8"));
        } catch (IOException e) {
            NNFLogUtil.e("NewsCache", e.getMessage());
        }
    }

    /**
     * Downloads the picture into the cache on a background thread (a cached one is not fetched
     * again); the listener hears on the main thread.
     *
     * @param force whether a cached picture is fetched again
     */
    public static void downloadImage(final Context context, final String infoId, final String url,
                                     final NNFDownloadRequestListener listener, final boolean force) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = imageFile(context, infoId, url);
                try {
                    if (force || !file.exists()) {
                        file.getParentFile().mkdirs();
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        long count = connection.getContentLengthLong();
                        long read = 0;
                        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                                read += n;
                                final long r = read;
                                final long c = count;
                                main.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloadProgressUpdate(r, c);
                                    }
                                });
                            }
                        } finally {
                            connection.disconnect();
                        }
                    }
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(file);
                        }
                    });
                } catch (final IOException e) {
                    file.delete();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadFailure(e);
                        }
                    });
                }
            }
        }).start();
    }
}
