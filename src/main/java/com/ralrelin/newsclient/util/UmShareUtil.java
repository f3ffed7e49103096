/*
 * Lazily created singleton that builds web share content for the social SDK and reports outcomes
 * through one listener. UmShare opens a share board limited to QQ, WeChat and WeChat Moments.
 * UmSharePlatform shares straight to one platform chosen from a text tag. Both use state kept on
 * the singleton: the mId set by UmShare is what a successful share reports for scoring, and a
 * SocialCallBack stored by setSocialCallBack stays in place for later shares of either kind until
 * replaced.
 */
package com.ralrelin.newsclient.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ralrelin.newsclient.MyApplication;
import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.js.WebShareInfo;
import com.ralrelin.newsclient.service.RalreLinService;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class UmShareUtil {

    private static UmShareUtil umShareUtil;
    private UMImage thumb;
    private int mId;

    private WebShareInfo webShareInfo;

    private UmShareUtil() {

    }

    /**
     * Not synchronized. The instance is created on the first call and the same one is returned
     * afterward.
     */
    public static UmShareUtil getInstance() {
        if (umShareUtil == null) {
            umShareUtil = new UmShareUtil();
        }
        return umShareUtil;
    }


    public void UmShare(Activity activity, int id, String title, String desc, String titleUrl, String shareWeb) {
        // Title and link are both required. Otherwise nothing is shared and a toast says the item
        // cannot be shared.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(shareWeb)) {
            // Remembered so onResult can credit the share to this id once the SDK reports success.
            mId = id;
            UMWeb web = new UMWeb(shareWeb);
            web.setTitle(title);//标题
            String dec = title;
            // The description falls back to the title when empty.
            if (!TextUtils.isEmpty(desc)) dec = desc;
            if (!TextUtils.isEmpty(titleUrl)) {
                thumb = new UMImage(activity, titleUrl);//网络图片
            } else {
                thumb = new UMImage(activity, R.drawable.ic_launcher);
            }
            // Both assignments write the same field, so the quality setting is the one that stays.
            thumb.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
            thumb.compressStyle = UMImage.CompressStyle.QUALITY;//质量压缩
            thumb.compressFormat = Bitmap.CompressFormat.PNG;//PNG格式
            web.setThumb(thumb);  //缩略图
            web.setDescription(dec);//描述
            new ShareAction(activity).withMedia(web)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(shareListener).open();
        } else {
            ToastUtil.show("此条信息暂时无法分享");
        }

    }

    /**
     * webShareInfo must be non-null, and title, summary and link must all be non-empty. A missing
     * shareTo becomes empty text, so the contains checks below never see null.
     */
    public void UmSharePlatform(Activity activity, WebShareInfo webShareInfo) {
        String title = webShareInfo.getTitle();
        String description = webShareInfo.getShareSummary();
        String logo = webShareInfo.getImgUrl();
        String url = webShareInfo.getLink();
        String shareTo = webShareInfo.getShareTo();
        if (shareTo == null) shareTo = "";

        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(description) && !TextUtils.isEmpty(url)) {
            UMWeb web = new UMWeb(url);
            web.setTitle(title);//标题
            if (!TextUtils.isEmpty(logo)) {
                UMImage image = new UMImage(activity, logo);//网络图片
                web.setThumb(image);  //缩略图
            } else {
                UMImage image = new UMImage(activity, R.drawable.ic_launcher);
                web.setThumb(image);  //缩略图
            }
            web.setDescription(description);//描述
            ShareAction action = new ShareAction(activity);
            // Tags are checked in order by substring, so the first match wins. A tag that matches
            // none leaves no platform set before share() is called.
            if (shareTo.contains("Timeline")) {
                action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else if (shareTo.contains("AppMessage")) {
                action.setPlatform(SHARE_MEDIA.WEIXIN);
            } else if (shareTo.contains("ShareQQ")) {
                action.setPlatform(SHARE_MEDIA.QQ);
            } else if (shareTo.contains("WeiBo")) {
                action.setPlatform(SHARE_MEDIA.SINA);
            } else if (shareTo.contains("QQZone")) {
                action.setPlatform(SHARE_MEDIA.QZONE);
            }
            // mId is not updated here, so a success reports whatever id the last UmShare call
            // stored, or 0 if there was none.
            action.withMedia(web)
                    .setCallback(shareListener).share();
        } else {
            ToastUtil.show("此条信息暂时无法分享");
        }
    }

    /**
     * Both share paths use this listener. It reads mId and socialCallBack when the SDK calls back,
     * not when the share started.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Success shows a toast, logs, and asks the service to add a SHARE score for mId
            // before notifying the callback.
            ToastUtil.show("分享成功");
            Logger.d("分享成功");
            //分享积分加分
            RalreLinService.startAddScore(MyApplication.getInstance(), "SHARE", mId);
            if (socialCallBack != null) {
                socialCallBack.onShareSuccess();
            }

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors and cancellations both map to onShareCancel, so callers see only two
            // outcomes.
            ToastUtil.show("分享失败");
            if (socialCallBack != null) {
                socialCallBack.onShareCancel();
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show("分享取消");
            if (socialCallBack != null) {
                socialCallBack.onShareCancel();
            }
        }
    };


    public interface SocialCallBack {
        void onShareSuccess();

        void onShareCancel();
    }

    private SocialCallBack socialCallBack;

    /**
     * The callback is stored before sharing starts, so it is in place when the SDK reports back.
     * getInstance returns this same singleton.
     */
    public void setSocialCallBack(Activity activity, WebShareInfo webShareInfo, SocialCallBack socialCallBack) {
        this.socialCallBack = socialCallBack;
        getInstance().UmSharePlatform(activity, webShareInfo);
    }
}
