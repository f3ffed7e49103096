/*
 * Stand-in for the Umeng social SDK (old API, UMSocialService): nothing is sent to any platform
 * and no platform app or sign-in screen is opened. Every callback comes on the main thread.
 * - Share: setShareContent/setShareImage give the default text and image, setShareMedia the
 *   content for one platform (the later call for a platform wins). postShare records the share in
 *   a list readable through getRecords() (platform, text, title, link, image: the platform's own
 *   content where one was set, else the defaults) and reports success: onStart, then
 *   onComplete(platform, 200, entity). openShare shows a plain share board, a list dialog of the
 *   config's platforms (its order, less those removed) and then its custom ones, and tells the
 *   board listener when it shows and closes; a platform picked is shared as postShare does, a
 *   custom one runs its click listener. dismissShareBoard closes the board.
 * - Sign-in: doOauthVerify marks the platform as signed in (see OauthHelper) and reports onStart,
 *   then onComplete with a Bundle holding "uid" and "access_token". getPlatformInfo reports
 *   onStart, then onComplete(200, info) with "uid" and the profile keys of the platform:
 *   "nickname" and "headimgurl" for WEIXIN / WEIXIN_CIRCLE, "screen_name" and
 *   "profile_image_url" for the others. The identity is a stand-in one for this device and
 *   platform, the same as the new-API stand-in (UMShareAPI) gives: uid = 32 hex digits made from
 *   the device id (UMConfigure.getUMIDString) and the platform name, name = "<PLATFORM>_" + the
 *   first 6 digits of uid, image URL empty. deleteOauth removes the sign-in mark and reports
 *   onStart, then onComplete(200, entity).
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UMSocialService {

    /** The status of a successful call. */
    private static final int STATUS_OK = 200;

    private static final String PREFS_NAME = "umeng.standin";
    private static final String OAUTH_KEY_PREFIX = "oauth_";

    /**
     * One postShare call: the platform and what would have been shared.
     */
    public static final class Record {
        public final SHARE_MEDIA platform;
        public final String content;
        public final String title;
        public final String targetUrl;
        public final UMImage image;

        Record(SHARE_MEDIA platform, String content, String title, String targetUrl, UMImage image) {
            this.platform = platform;
            this.content = content;
            this.title = title;
            this.targetUrl = targetUrl;
            this.image = image;
        }

        @Override
        public String toString() {
            return "Share(" + platform + ", " + content + ", " + title + ", " + targetUrl + ", " + image + ")";
        }
    }

    private static final List<Record> records = new ArrayList<>();

    private final String descriptor;
    private final SocializeConfig config = new SocializeConfig();
    private final Map<SHARE_MEDIA, BaseShareContent> platformContents = new EnumMap<>(SHARE_MEDIA.class);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String entityName;
    private String shareContent;
    private UMImage shareImage;
    private SocializeListeners.UMShareBoardListener shareBoardListener;
    private AlertDialog board;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    /**
     * A copy of every share recorded in this process, oldest first.
     */
    public static List<Record> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setEntityName(String name) {
        this.entityName = name;
    }

    public void setShareContent(String content) {
        this.shareContent = content;
    }

    public void setShareImage(UMImage image) {
        this.shareImage = image;
    }

    public void setShareMedia(BaseShareContent content) {
        platformContents.put(content.getTargetPlatform(), content);
    }

    public void setShareBoardListener(SocializeListeners.UMShareBoardListener listener) {
        this.shareBoardListener = listener;
    }

    public void openShare(final Activity activity, final SocializeListeners.SnsPostListener listener) {
        final List<SHARE_MEDIA> platforms = config.getBoardPlatforms();
        final List<CustomPlatform> customs = config.getCustomPlatforms();
        List<String> names = new ArrayList<>();
        for (SHARE_MEDIA platform : platforms) {
            names.add(platform.name());
        }
        for (CustomPlatform custom : customs) {
            names.add(custom.getShowWord());
        }
        dismissShareBoard();
        board = new AlertDialog.Builder(activity).setItems(names.toArray(new String[0]), (dialog, which) -> {
            if (which < platforms.size()) {
                postShare(activity, platforms.get(which), listener);
            } else if (customs.get(which - platforms.size()).mClickListener != null) {
                customs.get(which - platforms.size()).mClickListener.onClick(activity, entity(), listener);
            }
        }).create();
        board.setOnDismissListener(dialog -> {
            if (shareBoardListener != null) {
                shareBoardListener.onDismiss();
            }
        });
        board.show();
        if (shareBoardListener != null) {
            shareBoardListener.onShow();
        }
    }

    public void dismissShareBoard() {
        if (board != null && board.isShowing()) {
            board.dismiss();
        }
    }

    public void postShare(Context context, final SHARE_MEDIA platform,
                          final SocializeListeners.SnsPostListener listener) {
        BaseShareContent own = platform == null ? null : platformContents.get(platform);
        Record record;
        if (own != null) {
            record = new Record(platform,
                    own.getShareContent() != null ? own.getShareContent() : shareContent,
                    own.getTitle(), own.getTargetUrl(),
                    own.getShareImage() != null ? own.getShareImage() : shareImage);
        } else {
            record = new Record(platform, shareContent, null, null, shareImage);
        }
        synchronized (records) {
            records.add(record);
        }
        if (listener == null) {
            return;
        }
        final SocializeEntity entity = entity();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                listener.onComplete(platform, STATUS_OK, entity);
            }
        });
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform,
                              final SocializeListeners.UMAuthListener listener) {
        if (platform == null) {
            if (listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new SocializeException("no platform"), null);
                    }
                });
            }
            return;
        }
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(OAUTH_KEY_PREFIX + platform.name(), true).apply();
        String uid = uid(context, platform);
        final Bundle value = new Bundle();
        value.putString("uid", uid);
        value.putString("access_token", "token_" + uid);
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(value, platform);
            }
        });
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform,
                                final SocializeListeners.UMDataListener listener) {
        final Map<String, Object> info = new HashMap<>();
        if (platform != null) {
            String uid = uid(context, platform);
            String name = platform.name() + "_" + uid.substring(0, 6);
            info.put("uid", uid);
            if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                info.put("nickname", name);
                info.put("headimgurl", "");
            } else {
                info.put("screen_name", name);
                info.put("profile_image_url", "");
            }
        }
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                listener.onComplete(STATUS_OK, info);
            }
        });
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform,
                            final SocializeListeners.SocializeClientListener listener) {
        if (platform != null) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                    .remove(OAUTH_KEY_PREFIX + platform.name()).apply();
        }
        if (listener == null) {
            return;
        }
        final SocializeEntity entity = entity();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                listener.onComplete(STATUS_OK, entity);
            }
        });
    }

    private SocializeEntity entity() {
        return new SocializeEntity(descriptor, entityName);
    }

    private static String uid(Context context, SHARE_MEDIA platform) {
        String deviceId = UMConfigure.getUMIDString(context);
        return UUID.nameUUIDFromBytes((deviceId + "/" + platform.name()).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
    }
}
