package com.drabetro.share.onekey;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一键分享: collects what is shared, lets the user pick where to (or uses the given platform)
 * and hands it to the system's share sheet; "复制链接" copies the address instead. The content
 * callback may adjust the content for the chosen platform first.
 */
public class OnekeyShare {

    /** The platforms offered, by name, with their labels. */
    private static final String[][] PLATFORMS = {
            {"Wechat", "微信好友"}, {"WechatMoments", "微信朋友圈"}, {"QQ", "QQ"},
            {"SinaWeibo", "新浪微博"}, {"CopyLink", "复制链接"}};

    /**
     * Adjusts the content for one platform before it is shared. The content holds "title",
     * "titleUrl", "text", "imageUrl", "imagePath", "url", "comment", "site", "siteUrl",
     * "venueName" and "venueDescription" (absent when not set).
     */
    public interface ShareContentCustomizeCallback {
        void onShare(String platform, Map<String, String> content);
    }

    private final Map<String, String> content = new LinkedHashMap<>();
    private String platform;
    private boolean silent;
    private ShareContentCustomizeCallback customizeCallback;

    public void setTitle(String title) {
        content.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        content.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        content.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        content.put("imageUrl", imageUrl);
    }

    public void setImagePath(String imagePath) {
        content.put("imagePath", imagePath);
    }

    public void setUrl(String url) {
        content.put("url", url);
    }

    public void setComment(String comment) {
        content.put("comment", comment);
    }

    public void setSite(String site) {
        content.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        content.put("siteUrl", siteUrl);
    }

    public void setVenueName(String venueName) {
        content.put("venueName", venueName);
    }

    public void setVenueDescription(String venueDescription) {
        content.put("venueDescription", venueDescription);
    }

    /** Shares to this platform without offering the choice. */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /** With a platform set, shares at once. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void show(final Context context) {
        if (platform != null) {
            share(context, platform);
            return;
        }
        String[] labels = new String[PLATFORMS.length];
        for (int i = 0; i < PLATFORMS.length; i++) {
            labels[i] = PLATFORMS[i][1];
        }
        new AlertDialog.Builder(context)
                .setTitle(content.get("title"))
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        share(context, PLATFORMS[which][0]);
                    }
                })
                .show();
    }

    private void share(Context context, String platformName) {
        Map<String, String> shared = new LinkedHashMap<>(content);
        if (customizeCallback != null) {
            customizeCallback.onShare(platformName, shared);
        }
        String url = shared.get("url") != null ? shared.get("url") : shared.get("titleUrl");
        if ("CopyLink".equals(platformName)) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(shared.get("title"), url));
            return;
        }
        StringBuilder text = new StringBuilder();
        if (shared.get("text") != null && !shared.get("text").isEmpty()) {
            text.append(shared.get("text"));
        } else if (shared.get("title") != null) {
            text.append(shared.get("title"));
        }
        if (url != null && !url.isEmpty() && text.indexOf(url) < 0) {
            text.append(text.length() > 0 ? " " : "").append(url);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shared.get("title"));
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(intent, shared.get("title"));
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
