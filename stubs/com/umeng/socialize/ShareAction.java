/*
 * Stand-in for the Umeng share SDK (ShareAction): nothing is sent to any platform.
 * share() records the request in a list readable through getRecords() (platform, url, title,
 * description, image), then reports success on the main thread: onStart, then onResult. Without a
 * platform it records nothing and reports onError(null, IllegalStateException).
 * open() would show the platform board; the stand-in shows nothing and reports nothing, as if the
 * board were closed without a choice.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    /**
     * One share() call: the platform and a copy of what was set at that moment. For a web page,
     * image is its thumb; for an image share, url, title and description are null.
     */
    public static final class Record {
        public final SHARE_MEDIA platform;
        public final String url;
        public final String title;
        public final String description;
        public final UMImage image;

        Record(SHARE_MEDIA platform, String url, String title, String description, UMImage image) {
            this.platform = platform;
            this.url = url;
            this.title = title;
            this.description = description;
            this.image = image;
        }

        @Override
        public String toString() {
            return "Share(" + platform + ", " + url + ", " + title + ", " + description + ", " + image + ")";
        }
    }

    private static final List<Record> records = new ArrayList<>();

    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    /**
     * A copy of every share recorded in this process, oldest first.
     */
    public static List<Record> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        this.image = null;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        this.web = null;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener callback = listener;
        if (target != null) {
            Record record = web != null
                    ? new Record(target, web.getUrl(), web.getTitle(), web.getDescription(), web.getThumb())
                    : new Record(target, null, null, null, image);
            synchronized (records) {
                records.add(record);
            }
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target == null) {
                callback.onError(null, new IllegalStateException("no platform set"));
            } else {
                callback.onStart(target);
                callback.onResult(target);
            }
        });
    }

    public void open() {
    }
}
