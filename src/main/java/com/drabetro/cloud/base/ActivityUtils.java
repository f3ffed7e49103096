package com.drabetro.cloud.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.AppUtil;
import com.cytero.librarys.utils.DialogUtils;
import com.cytero.librarys.utils.StringUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.drabetro.cloud.activities.DetailNNFNewsItemActivity;
import com.drabetro.cloud.activities.HomeAppCardActivity;
import com.drabetro.cloud.activities.HomeAppTabActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.LoginActivity;
import com.drabetro.cloud.activities.PlatformNewsDetailActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewItem;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.netease.youliao.newsfeeds.model.NNFNewsInfo;
import com.sohu.cyan.android.sdk.api.CallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;

import java.io.Serializable;
import java.util.List;

/**
 * 页面跳转与应用配置. The configuration values (theme colour, comment switches, update notice) are
 * the ones the start step stored in the preferences; without them the defaults below apply.
 */
public class ActivityUtils {

    public static final String KEY_THEME_COLOR = "theme_color";
    public static final String KEY_COMMENT_ENABLED = "comment_enabled";
    public static final String KEY_COMMENT_CHANGYAN = "comment_changyan";
    public static final String KEY_UPDATE_VERSION = "update_version_code";
    public static final String KEY_UPDATE_URL = "update_url";
    public static final String KEY_UPDATE_MESSAGE = "update_message";

    /** 默认主题色 */
    private static final String DEFAULT_THEME_COLOR = "#D81E06";
    /** appid of the articles of public platforms. */
    private static final int APPID_PLATFORM_NEWS = 308;

    /**
     * 主题色 as a colour int.
     */
    public static int getThemeColor(Context context) {
        String color = XmlUtils.getInstance(context).getKeyStringValue(KEY_THEME_COLOR, DEFAULT_THEME_COLOR);
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return Color.parseColor(DEFAULT_THEME_COLOR);
        }
    }

    /**
     * The red, green and blue parts (0-255) of the theme colour.
     */
    public static Integer[] getThemeRGB(Context context) {
        int color = getThemeColor(context);
        return new Integer[]{Color.red(color), Color.green(color), Color.blue(color)};
    }

    public static int getStatusBarHeight(Context context) {
        return AppUtil.getStatusBarHeight(context);
    }

    /**
     * Colours the status bar with the theme colour, or makes it translucent so the screen's own
     * header (which adds the status bar height) shows through.
     */
    public static void setStatusBarStyle(Activity activity, boolean translucent) {
        if (translucent) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(getThemeColor(activity));
        }
    }

    /**
     * Prepares what the home screens need before their first page: the image loader.
     */
    public static void initActivity(Activity activity) {
        AppImageUtils.imageLoader(activity);
    }

    public static boolean isHomeActivity(Context context) {
        return context instanceof HomeAppCardActivity || context instanceof HomeAppTabActivity;
    }

    /**
     * Shows the update notice stored by the start step when its version code is newer than the
     * installed app; confirming opens the download address.
     */
    public static void createUpdateDialog(final Activity activity) {
        XmlUtils xml = XmlUtils.getInstance(activity);
        int newVersion = xml.getKeyIntValue(KEY_UPDATE_VERSION, 0);
        final String url = xml.getKeyStringValue(KEY_UPDATE_URL, null);
        long installed;
        try {
            installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return;
        }
        if (newVersion <= installed || StringUtils.isEmpty(url)) {
            return;
        }
        DialogUtils.getInstance(activity).createAlertDialog(null, xml.getKeyStringValue(KEY_UPDATE_MESSAGE, "发现新版本"),
                "更新", null, new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog, View view) {
                        dialog.dismiss();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Explains why a permission is needed; the listener decides what the buttons do.
     */
    public static void showPermDialog(Activity activity, int messageRes, DialogUtils.OnAlertDialogListener listener) {
        DialogUtils.getInstance(activity).createAlertDialog(null, activity.getString(messageRes), null, null, listener)
                .show();
    }

    /** 是否允许评论 (default yes). */
    public static boolean isCanComment(Context context) {
        return XmlUtils.getInstance(context).getKeyBooleanValue(KEY_COMMENT_ENABLED, true);
    }

    /** 是否使用畅言评论 (default no). */
    public static boolean isOpenChangYan(Context context) {
        return isCanComment(context) && XmlUtils.getInstance(context).getKeyBooleanValue(KEY_COMMENT_CHANGYAN, false);
    }

    /** 是否使用系统(自有)评论: comments are on and not through Changyan. */
    public static boolean isOpenSysComment(Context context) {
        return isCanComment(context) && !isOpenChangYan(context);
    }

    /**
     * 积分: reports an action that earns points ("SYS_LOGIN", "SYS_READ", "SYS_LIKE",
     * "SYS_COLLECT"...) for the signed-in member; nothing when nobody is signed in.
     */
    public static void getIntegarl(Context context, String action) {
        String memberId = AccountUtils.getMemberId(context);
        if (StringUtils.isEmpty(memberId) || StringUtils.isEmpty(action)) {
            return;
        }
        CTMediaCloudRequest.getInstance().requestStartTJ("https://cloud.api.example/integral?memberid="
                + Uri.encode(memberId) + "&action=" + Uri.encode(action));
    }

    /**
     * 爆料处理状态的文字
     */
    public static String getBrokeTagString(Context context, String status) {
        if ("1".equals(status)) {
            return "处理中";
        } else if ("3".equals(status)) {
            return "已处理";
        } else if ("4".equals(status)) {
            return "已回复";
        }
        return "待处理";
    }

    /**
     * The settings the app's web pages need: JavaScript, DOM storage and pages fitted to the
     * screen width.
     */
    public static void setWebViewSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
    }

    /**
     * Opens the sign-in screen; loginType tells it where the user came from.
     */
    public static void startLoginActivity(Context context, LoginType loginType) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("LoginType", loginType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        AnimationUtil.setAcitiityAnimation(context, 0);
    }

    /**
     * Signs the app's member in to the Changyan comment service; without a signed-in member the
     * sign-in screen opens instead and the callback is not called.
     */
    public static void loginCyanSDK(Activity activity, CallBack callBack) {
        AccountEntity account = AccountUtils.getAccountEntity(activity);
        if (account == null || StringUtils.isEmpty(account.getMemberid())) {
            startLoginActivity(activity, LoginType.LOGIN);
            return;
        }
        String nickname = StringUtils.isEmpty(account.getMobile()) ? account.getMemberid() : account.getMobile();
        CyanSdk.getInstance(activity).setAccountInfo(account.getMemberid(), nickname, callBack);
    }

    /**
     * Opens the article of a public platform.
     */
    public static void startPlatformNewsDetail(Context context, String contentId) {
        Intent intent = new Intent(context, PlatformNewsDetailActivity.class);
        intent.putExtra("contentid", contentId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        AnimationUtil.setAcitiityAnimation(context, 0);
    }

    /**
     * Opens a news item: an article of a public platform (appid 308) in its screen, any other
     * item as its web page.
     *
     * @param intent        the intent to start, carrying the caller's extras
     * @param bundle        extras added to it
     * @param countIntegral whether reading it earns points
     */
    public static void startNewsDetailActivity(Context context, int appId, Intent intent, Bundle bundle, NewItem item,
                                               boolean countIntegral) {
        if (appId == APPID_PLATFORM_NEWS) {
            intent.setClass(context, PlatformNewsDetailActivity.class);
            intent.putExtra("contentid", item.getContentid());
        } else {
            intent.setClass(context, LinkActivity.class);
            String url = StringUtils.isEmpty(item.getUrl()) ? item.getWapurl() : item.getUrl();
            String title = item.getTitle();
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("isShareVisi", true);
            intent.putExtra("isCountIntegarl", countIntegral);
        }
        intent.putExtra("appid", appId);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        AnimationUtil.setAcitiityAnimation(context, 0);
    }

    /**
     * Opens the item at position of the list; the list goes along as "newsList".
     */
    public static void startNewsDetailActivity(Context context, int position, List<NewItem> items) {
        NewItem item = items.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("newsList", (Serializable) items);
        bundle.putInt("position", position);
        startNewsDetailActivity(context, item.getAppid(), new Intent(), bundle, item, true);
    }

    /**
     * Opens the item at position; when the news feed has an entry at the same position the
     * feed's article screen shows it, otherwise as above.
     */
    public static void startNewsDetailActivity(Context context, int position, List<NewItem> items,
                                               List<NNFNewsInfo> feedNews) {
        if (feedNews != null && position >= 0 && position < feedNews.size() && feedNews.get(position) != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("nnfNewsInfo", feedNews.get(position));
            bundle.putSerializable("newsItem", items.get(position));
            Intent intent = new Intent(context, DetailNNFNewsItemActivity.class);
            intent.putExtras(bundle);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            AnimationUtil.setAcitiityAnimation(context, 0);
        } else {
            startNewsDetailActivity(context, position, items);
        }
    }

    /**
     * The news item a slide stands for.
     */
    public static NewItem slideNewItemToNewItem(SlideNewItem slide) {
        NewItem item = new NewItem();
        item.setContentid(slide.getContentid());
        item.setTitle(slide.getTitle());
        item.setAppid(slide.getAppid());
        item.setSiteid(slide.getSiteid());
        item.setThumb(slide.getThumb());
        item.setUrl(slide.getUrl());
        item.setType(slide.getType());
        return item;
    }
}
