/*
 * Shows an AnyLayer bottom dialog for an article with four actions: share a link to WeChat, WeChat
 * Moments, QQ or Weibo through one Umeng ShareAction, copy the title and link, or open a report
 * screen, plus an optional text-size slider. Callers get an instance from with(activity), set
 * fields through the chained setters, then call show(). The bindData callback reads those fields
 * when the layer binds its view, so the setters must run before show. The shared listener reports
 * each result, and on success it asks for score points and then tears the dialog down through
 * dismiss.
 */
package com.ralrelin.newsclient.view.dialog;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.ralrelin.newsclient.MyApplication;
import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.activity.web.ArticleWebActivity;
import com.ralrelin.newsclient.service.RalreLinService;
import com.ralrelin.newsclient.util.ActivityUtils;
import com.ralrelin.newsclient.util.AppUtil;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.util.ToastUtil;
import com.ralrelin.newsclient.view.SizeSeekBar;
import com.ralrelin.newsclient.widget.SvProgress.SVProgressHUD;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

public class ShareBottomDialog {

    private int channelId;
    private String channelName;
    private final DialogLayer mDialogLayer;
    private String msg;
    private String shareImg;

    private String shareUrl;
    private String title;
    private UMImage thumb;
    private UMWeb web;
    private ShareAction shareAction;
    /**
     * Article id passed to the report screen and the score request; it stays 0 unless articleId is
     * called.
     */
    private int mId;

    /**
     * Defaults: the size slider and report entry stay hidden and the share row is shown unless the
     * caller changes these flags.
     */
    private boolean isNeedSize = false;
    private boolean isNeedShare = true;
    private boolean isNeedJb = false;

    private SizeSeekBar.ResponseOnTouch responseOnTouch;
    private SVProgressHUD mSVProgressHUD;

    /**
     * The constructor is private, so this factory is the only way to build the dialog.
     */
    public static ShareBottomDialog with(Activity activity){
        return new ShareBottomDialog(activity);
    }

    private ShareBottomDialog(final Activity activity) {
        mDialogLayer = AnyLayer.dialog(activity);
        // One ShareAction serves all four platform buttons; each click only changes its platform
        // before sharing the same media.
        shareAction = new ShareAction(activity);
        mSVProgressHUD = new SVProgressHUD(activity);
        mDialogLayer.contentView(R.layout.bottom_dialog_layout)
                .gravity(Gravity.BOTTOM)
                .backgroundDimDefault()
                .animStyle(DialogLayer.AnimStyle.BOTTOM)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .bindData(layer -> {
                    // The copy action puts the URL on the clipboard, so its icon is hidden when
                    // there is no URL.
                    if (TextUtils.isEmpty(shareUrl)){
                        layer.getView(R.id.iv_copy).setVisibility(View.GONE);
                    }
                    // The slider needs both the flag and a listener from setTextListen; with
                    // either one missing the size row keeps its layout default.
                    if (isNeedSize && null != responseOnTouch){
                        layer.getView(R.id.ll_size).setVisibility(View.VISIBLE);
                        SizeSeekBar view = layer.getView(R.id.size_seebar);
                        // Falls back to level 1 when no text size has been saved under this key.
                        int textSize = SpUtils.INSTANCE.getInt("key_text_size", 1);
                        view.setProgress(textSize);
                        view.setResponseOnTouch(responseOnTouch);
                    }
                    if (isNeedShare) {
                        layer.getView(R.id.ll_share).setVisibility(View.VISIBLE);
                        // The web media is rebuilt on each bind from the current fields; an empty
                        // title, image or message falls back to the fixed title, the launcher icon
                        // or the fixed description.
                        web = new UMWeb(shareUrl);
                        if (TextUtils.isEmpty(title)){
                            web.setTitle("示例资讯分享新闻");
                        } else {
                            web.setTitle(title);
                        }

                        if (!StringUtil.isEmpty(shareImg)) {
                            thumb = new UMImage(activity, shareImg);
                            web.setThumb(thumb);
                        }else {
                            thumb = new UMImage(activity, R.drawable.ic_launcher);
                            web.setThumb(thumb);
                        }
                        if (TextUtils.isEmpty(msg)) {
                            web.setDescription("示例资讯");
                        } else {
                            web.setDescription(msg);
                        }
                        // Only this branch attaches media and the callback to shareAction; when
                        // sharing is off, the share row is hidden so the platform buttons cannot
                        // be reached.
                        shareAction.withMedia(web)
                                .setCallback(shareListener);
                    }else {
                        layer.getView(R.id.ll_share).setVisibility(View.GONE);
                    }
                    if (isNeedJb){
                        layer.getView(R.id.tv_jubao).setVisibility(View.VISIBLE);
                    }
                })
                .onClick((layer, v) -> {
                    // Returns without sharing when AppUtil.isFastClick reports a repeated tap, so
                    // one burst of taps starts at most one share.
                    if (AppUtil.isFastClick()){
                        return;
                    }
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                            .share();
                }, R.id.iv_wechat)
                .onClick((layer, v) -> {
                    if (AppUtil.isFastClick()){
                        return;
                    }
                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .share();
                }, R.id.iv_wechatmoments)
                .onClick((layer, v) -> {
                    if (AppUtil.isFastClick()){
                        return;
                    }
                    shareAction.setPlatform(SHARE_MEDIA.QQ)
                            .share();
                }, R.id.iv_qq)
                .onClick((layer, v) -> {
                    if (AppUtil.isFastClick()){
                        return;
                    }
                    shareAction.setPlatform(SHARE_MEDIA.SINA)
                            .share();
                }, R.id.iv_weibo)
                .onClickToDismiss((layer, v) -> ActivityUtils.startFeedBackActivity(activity, "举报", mId), R.id.tv_jubao)
                .onClickToDismiss((layer, v) -> {
                    // The clipboard service can come back null, which shows a separate toast
                    // instead of copying.
                    ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (null != cmb) {
                        // The copied text is the title, a newline, then the URL.
                        ClipData cd = ClipData.newPlainText(null, title + "\n" + shareUrl);
                        try {
                            cmb.setPrimaryClip(cd);
                            ToastUtil.show("已经复制到剪切版了");
                        }catch (Exception e){
                            ToastUtil.show("复制失败");
                            Logger.e("复制到剪贴板失败: " + e.getMessage());
                        }
                    }else {
                        ToastUtil.show("无法访问剪贴板");
                    }
                }, R.id.iv_copy)
                .onClickToDismiss(R.id.tv_cancel);
    }

    public ShareBottomDialog articleId(int id){
        this.mId = id;
        return this;
    }

    public ShareBottomDialog channelId(int channelId) {
        this.channelId = channelId;
        return this;
    }

    public ShareBottomDialog channelName(String channelName) {
        this.channelName = channelName;
        return this;
    }

    public ShareBottomDialog content(String msg) {
        this.msg = msg;
        return this;
    }

    /**
     * Clears the listener, progress HUD and share action before closing the layer, and none of
     * them is created again, so a new instance from with is needed for the next display.
     */
    public void dismiss() {
        shareListener = null;
        mSVProgressHUD = null;
        shareAction = null;
        if (null != mDialogLayer) {
            mDialogLayer.dismiss();
        }
    }

    public ShareBottomDialog needJb(boolean needJb) {
        isNeedJb = needJb;
        return this;
    }

    public ShareBottomDialog needShare(boolean need) {
        this.isNeedShare = need;
        return this;
    }

    public ShareBottomDialog needTextSize(boolean need) {
        this.isNeedSize = need;
        return this;
    }

    /**
     * The activity is stored directly as the SizeSeekBar.ResponseOnTouch, so ArticleWebActivity
     * must implement that interface.
     */
    public ShareBottomDialog setTextListen(ArticleWebActivity articleWebActivity) {
        responseOnTouch = articleWebActivity;
        return this;
    }

    public ShareBottomDialog shareImg(String shareImg) {
        this.shareImg = shareImg;
        return this;
    }

    public ShareBottomDialog shareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }


    public void show() {
        if (null != mDialogLayer) {
            mDialogLayer.show();
        }
    }

    public ShareBottomDialog title(String title) {
        this.title = title;
        return this;
    }

    /**
     * Passed to shareAction in bindData, so its callbacks arrive only for shares started from this
     * dialog.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
           // The HUD is read before dismiss below sets mSVProgressHUD to null, so this order must
           // stay.
           getSVProgressHUD(ShareBottomDialog.this).showSuccessWithStatus("分享成功");
            // Points are requested only for positive ids; a dialog built without articleId keeps
            // id 0 and skips the request.
            if (getArticleId(ShareBottomDialog.this) > 0){
                RalreLinService.startAddScore(MyApplication.getInstance(), "SHARE", getArticleId(ShareBottomDialog.this));
            }
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // On error and on cancel the dialog stays open, so the user can pick another platform.
            Logger.e(t.getMessage());
            ToastUtil.show("分享失败:" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show("分享取消");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    /**
     * Static accessor the anonymous listener uses to read the enclosing dialog's article id.
     */
    public static int getArticleId(ShareBottomDialog dialog){
        return dialog.mId;
    }

    /**
     * Returns the current HUD, which is null once dismiss has run.
     */
    public static SVProgressHUD getSVProgressHUD(ShareBottomDialog dialog){
        return dialog.mSVProgressHUD;
    }
}
