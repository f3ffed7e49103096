package com.ralrelin.newsclient.util;

import android.app.Activity;
import android.content.Context;

import com.ralrelin.newsclient.entity.AccountsInfoEntity;
import com.ralrelin.newsclient.entity.ChannelEntity;
import com.ralrelin.newsclient.entity.JsGoDetailEntity;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.entity.ShareEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a news item on the screen for its content type (doctypeid, see AppInfo.TYPE_*):
 * <ul>
 * <li>1 article, 9 local news, 12 audio, and any other type: the article page;</li>
 * <li>2 gallery: the atlas screen;</li>
 * <li>3 special and 6 topic: the special-topic screen;</li>
 * <li>4 link, 5 activity, 11 ad: the item's address in the web page;</li>
 * <li>7 video: the video channel player, or the episode player for items of the Episode
 * channel;</li>
 * <li>8 live: the web page in live mode;</li>
 * <li>10 platform account: the account's page when the item carries the account and the
 * context is an activity, else the article page.</li>
 * </ul>
 * Fast-click filtering and read marking stay with the callers (MultipleItemAdapter does both).
 */
public class NewsOnItemClickUtil {

    private NewsOnItemClickUtil() {
    }

    /**
     * Opens a list item; null does nothing. Sharing uses the item's title, first picture, share
     * address (or its address) and summary.
     */
    public static void onItemClick(Context context, NewsListBean bean) {
        if (context == null || bean == null) {
            return;
        }
        List<String> pics = bean.getListpics();
        String image = pics.isEmpty() ? "" : pics.get(0);
        String shareUrl = StringUtil.isEmpty(bean.getShareurl()) ? bean.getUrl() : bean.getShareurl();
        ShareEntity share = new ShareEntity(bean.getListtitle(), image, shareUrl, bean.getSummary());
        moveToActivity(context, bean.getMetadataid(), bean.getDoctypeid(), bean.getUrl(),
                bean.getListtitle(), bean.getListstyle(), bean, false, share);
    }

    /**
     * Opens the banner picture at position; a position outside the list does nothing.
     */
    public static void onHeadItemClick(Context context,
            List<ChannelEntity.DataBean.FocusImagesBean> list, int position) {
        if (context == null || list == null || position < 0 || position >= list.size()) {
            return;
        }
        ChannelEntity.DataBean.FocusImagesBean bean = list.get(position);
        ShareEntity share = new ShareEntity(bean.getFocusimgtitle(), bean.getFocusimage(),
                bean.getUrl(), bean.getFocusimagedesc());
        moveToActivity(context, bean.getMetadataid(), bean.getDoctypeid(), bean.getUrl(),
                bean.getFocusimgtitle(), 0, null, false, share);
    }

    /**
     * Opens the item a web page named, like a tapped list item.
     */
    public static void onJsItemClick(Context context, JsGoDetailEntity entity) {
        onItemClick(context, entity);
    }

    /**
     * Opens one item given by its parts.
     *
     * @param id        the item's id (metadataid)
     * @param doctypeid the content type, AppInfo.TYPE_*
     * @param url       the item's address; the article page falls back to the id's content
     *                  address when it is empty
     * @param title     the item's title
     * @param liststyle the item's list style, kept on the item handed to the video player
     * @param bean      the whole item, or null; the video players need an item and get one built
     *                  from the parts above when this is null
     * @param isNotice  true when opened from a notification, so leaving the page returns to the
     *                  home screen (the pages read it as key_is_notice)
     * @param share     what sharing from the opened page uses, or null
     */
    public static void moveToActivity(Context context, int id, int doctypeid, String url,
            String title, int liststyle, NewsListBean bean, boolean isNotice, ShareEntity share) {
        if (context == null) {
            return;
        }
        String image = share == null ? "" : share.getImage();
        String content = share == null ? title : share.getDesc();
        switch (doctypeid) {
            case AppInfo.TYPE_IMAGE:
                ActivityUtils.startAtlasActivity(context, id, isNotice);
                break;
            case AppInfo.TYPE_SPECIAL:
            case AppInfo.TYPE_TOPIC:
                ActivityUtils.startSpecialTopicActivity(context, id, false, share);
                break;
            case AppInfo.TYPE_LINK:
            case AppInfo.TYPE_ACTIVITY:
            case AppInfo.TYPE_AD:
                ActivityUtils.startWebActivity(context, id, url, image, isNotice, title, content);
                break;
            case AppInfo.TYPE_VIDEO:
                openVideo(context, id, doctypeid, url, title, liststyle, bean, image);
                break;
            case AppInfo.TYPE_LIVE:
                ActivityUtils.startWebViewActivity(context, id, url, image, title, content,
                        isNotice, true);
                break;
            case AppInfo.TYPE_PLATFORM:
                AccountsInfoEntity account = bean == null ? null : bean.getMcn_account();
                if (account != null && context instanceof Activity) {
                    ActivityUtils.startAccountsDetail((Activity) context, account.getChannel_id(),
                            true);
                } else {
                    ActivityUtils.startArticle(context, id, url, title, isNotice);
                }
                break;
            case AppInfo.TYPE_ARTICLE:
            case AppInfo.TYPE_LOCAL:
            case AppInfo.TYPE_AUDIO:
            default:
                ActivityUtils.startArticle(context, id, url, title, isNotice);
                break;
        }
    }

    /**
     * Items of the Episode channel hold their episodes and play in the episode player; other
     * videos open the video channel player starting with this item.
     */
    private static void openVideo(Context context, int id, int doctypeid, String url, String title,
            int liststyle, NewsListBean bean, String image) {
        if (bean == null) {
            bean = new NewsListBean();
            bean.setMetadataid(id);
            bean.setDoctypeid(doctypeid);
            bean.setUrl(url);
            bean.setListtitle(title);
            bean.setListstyle(liststyle);
            List<String> pics = new ArrayList<>();
            if (!StringUtil.isEmpty(image)) {
                pics.add(image);
            }
            bean.setListpics(pics);
        }
        if (String.valueOf(Constants.Episode).equals(bean.getParentchannelid())) {
            ActivityUtils.startDetailVideoPlay(context, bean);
        } else {
            ActivityUtils.startLandVideo(context, bean, bean.getParentchannelid());
        }
    }
}
