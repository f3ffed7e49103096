/*
 * Static helpers that start the app's screens and a few system screens. Each builds an Intent for
 * one target, packs its arguments as extras under string keys, and starts it from the given
 * Context or Activity. The keys written here ("key_url", "key_title", "key_article_id" and so on)
 * must match the keys the target activity reads. Some helpers add a custom enter and exit
 * animation through ActivityOptionsCompat, and two can finish the calling activity after
 * launching.
 */
package com.ralrelin.newsclient.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.ralrelin.newsclient.HomeVpActivity;
import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.activity.AtlasActivity;
import com.ralrelin.newsclient.activity.CommentListViewActivity;
import com.ralrelin.newsclient.activity.HotNewsListActivity;
import com.ralrelin.newsclient.activity.SearchActivity;
import com.ralrelin.newsclient.activity.SettingActivity;
import com.ralrelin.newsclient.activity.SpecialTopicActivity;
import com.ralrelin.newsclient.activity.channel.ChannelSelectActivity;
import com.ralrelin.newsclient.activity.channel.CitySubscribeActivity;
import com.ralrelin.newsclient.activity.platform.AccountDetailActivity;
import com.ralrelin.newsclient.activity.platform.SubScribeMoreActivity;
import com.ralrelin.newsclient.activity.user.BindingActivity;
import com.ralrelin.newsclient.activity.user.CollectListActivity;
import com.ralrelin.newsclient.activity.user.FeedBackActivity;
import com.ralrelin.newsclient.activity.user.LoginDialogActivity;
import com.ralrelin.newsclient.activity.user.MyCommentListActivity;
import com.ralrelin.newsclient.activity.user.UserInfoModifyActivity;
import com.ralrelin.newsclient.activity.user.broke.BrokeNewsActivity;
import com.ralrelin.newsclient.activity.web.ArticleWebActivity;
import com.ralrelin.newsclient.activity.web.WebViewActivity;
import com.ralrelin.newsclient.entity.MenuEntity;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.entity.ShareEntity;
import com.ralrelin.newsclient.video.VideoChannelActivity;
import com.ralrelin.newsclient.video.episode.DetailListPlayer;
import com.ralrelin.newsclient.video.episode.EpisodeDetailActivity;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.List;

public class ActivityUtils {

  /**
   * Starts aClass with no extras; when isFinish is true the caller is finished right after the
   * launch, so it leaves the back stack.
   */
  public static void startActivity(Activity activity, Class aClass, boolean isFinish) {
    Intent intent = new Intent(activity, aClass);
    activity.startActivity(intent);
    if (isFinish) {
      activity.finish();
    }
  }

  /**
   * Same as above, but also passes one value under the key "Serializable" for the target to read
   * back.
   */
  public static void startActivity(Activity activity, Class aClass, Serializable serializable,
      boolean isFinish) {
    Intent intent = new Intent(activity, aClass);
    intent.putExtra("Serializable", serializable);
    activity.startActivity(intent);
    if (isFinish) {
      activity.finish();
    }
  }

  /**
   * Skips finish() when the activity has already been destroyed.
   */
  public static void finishActivity(Activity activity) {
    if (!activity.isDestroyed()) {
      activity.finish();
    }
  }

  /**
   * Passes isGray under "is_gray"; the empty bundle added after it contributes no extras.
   */
  public static void startMainActivity(Context context, int isGray) {
    Bundle bundle = new Bundle();
    Intent intent = new Intent(context, HomeVpActivity.class);
    intent.putExtra("is_gray", isGray);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }


  /**
   * Opens the same screen as startCitySelectActivity.
   */
  public static void startMySubActivity(Context context) {
    context.startActivity(new Intent(context, CitySubscribeActivity.class));
  }


  public static void startMyCommentList(Context context) {
    Intent intent = new Intent(context, MyCommentListActivity.class);
    context.startActivity(intent);
  }


  /**
   * Passes the screen title, input hint, and whether the value being bound is a phone number.
   */
  public static void startBindingActivity(Context context, String title, String hint,boolean isPhone) {
    Bundle bundle = new Bundle();
    bundle.putString("key_title", title);
    bundle.putString("key_hint", hint);
    bundle.putBoolean("key_is_phone", isPhone);
    Intent intent = new Intent(context, BindingActivity.class);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }


  /**
   * Sets "key_is_article" to false, which separates this web page from the article pages opened by
   * startArticle, where it is true.
   */
  public static void startWebViewActivity(Context context, int articleId, String web, String img,
      String title, String content, boolean isNotice, boolean isLive) {
    Bundle bundle = new Bundle();
    bundle.putString("key_url", web);
    bundle.putString("key_title", title);
    bundle.putString("key_content", content);
    bundle.putBoolean("key_is_article", false);
    bundle.putString("key_image", img);
    bundle.putInt("key_article_id", articleId);
    bundle.putBoolean("key_is_live", isLive);
    bundle.putBoolean("key_is_notice", isNotice);
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }


  /**
   * The cast needs the runtime lists to be Serializable (for example ArrayList), otherwise it
   * throws ClassCastException; the screen slides in from the top while the caller fades out.
   */
  public static void startChannelSelectActivity(Context context,
      List<List<MenuEntity.DataBean>> data) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("key_channel_data", (Serializable) data);
    Intent intent = new Intent(context, ChannelSelectActivity.class);
    intent.putExtras(bundle);
    ContextCompat.startActivity(context, intent,
        ActivityOptionsCompat.makeCustomAnimation(context, R.anim.option_entry_from_top,
            R.anim.alpha_leave).toBundle());
  }

  /**
   * Hands over the whole news item under "news_video".
   */
  public static void startDetailVideoPlay(Context context, NewsListBean newsListBean) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("news_video", newsListBean);
    Intent intent = new Intent(context, DetailListPlayer.class);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  /**
   * Like startDetailVideoPlay, but also passes the article id.
   */
  public static void startEpisodeDetail(Context context, int id, NewsListBean newsListBean) {
    Bundle bundle = new Bundle();
    bundle.putInt("key_article_id", id);
    bundle.putSerializable("news_video", newsListBean);
    Intent intent = new Intent(context, EpisodeDetailActivity.class);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  /**
   * The search screen enters from the bottom using the custom animation pair.
   */
  public static void startSearchActivity(Context context) {
    ActivityOptionsCompat compat = ActivityOptionsCompat.makeCustomAnimation(context,
        R.anim.option_entry_from_bottom, R.anim.option_leave_from_bottom);
    Intent intent = new Intent(context, SearchActivity.class);
    ContextCompat.startActivity(context, intent, compat.toBundle());
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK lets this be called from a non-Activity Context; SINGLE_TOP with
   * CLEAR_TOP brings back an existing login screen instead of stacking a second one. setFlags runs
   * first, then addFlags adds to it.
   */
  public static void startLoginActivity(Context context) {
    ActivityOptionsCompat compat = ActivityOptionsCompat.makeCustomAnimation(context,
        R.anim.option_entry_from_bottom, R.anim.option_leave_from_bottom);
    Intent intent = new Intent(context, LoginDialogActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
        Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // A failed launch is logged instead of thrown, so callers carry on without showing the login
    // screen.
    try {
      ContextCompat.startActivity(context, intent, compat.toBundle());
    } catch (Exception e) {
      Logger.e(e.getMessage());
    }
  }


  /**
   * Opens a plain web page; "need_share" controls the share option the web screen reads.
   */
  public static void startWebActivity(Context context, String url, String title, boolean need) {
    Bundle bundle = new Bundle();
    Intent intent = new Intent();
    bundle.putString("key_url", url);
    bundle.putString("key_title", title);
    bundle.putBoolean("need_share", need);
    intent.setClass(context, WebViewActivity.class);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }


  /**
   * Opens a fixed web address, passed through Network.url before it is stored.
   */
  public static void startHDWebActivity(Context context) {
    Bundle bundle = new Bundle();
    bundle.putString("key_url", Network.url("https://h5-orgin-v1.hudongtang.cn/testbridge/#/"));
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  /**
   * The comment status goes under "key_comment_status" next to the article id.
   */
  public static void startCommentList(Context context, int id, int status) {
    Intent intent = new Intent(context, CommentListViewActivity.class);
    Bundle bundle = new Bundle();
    bundle.putInt("key_article_id", id);
    bundle.putInt("key_comment_status", status);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  public static void startCitySelectActivity(Context context) {
    context.startActivity(new Intent(context, CitySubscribeActivity.class));
  }

  /**
   * When url is empty a content address is built from the id, e.g. id 42 gives ".../appcontent/42"
   * passed through Network.url; isLive is stored under "key_is_notice", and "key_is_article" is
   * true.
   */
  public static void startArticle(Context context, int id, String url, String title, boolean isLive)
      {
    Bundle bundle = new Bundle();
    bundle.putInt("key_article_id", id);
    if (StringUtil.isEmpty(url)) {
      bundle.putString("key_url", Network.url("https://api.portal.example/appcontent/" + id));
    } else {
      bundle.putString("key_url", url);
    }
    bundle.putBoolean("key_is_article", true);
    bundle.putBoolean("key_is_notice", isLive);
    bundle.putString("key_title", title);
    Intent intent = new Intent(context, ArticleWebActivity.class);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  /**
   * The id is boxed and stored through putSerializable rather than putInt.
   */
  public static void startAtlasActivity(Context context, int id, boolean isLive) {
    Intent intent = new Intent(context, AtlasActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("key_article_id", id);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  /**
   * Opens the system app-details settings page for this app's own package, found through a
   * "package" URI; NEW_TASK allows launching from any Context.
   */
  public static void startApplicationManager(Context context) {
    Intent intent = new Intent();
    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
    intent.setData(uri);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }


  public static void startUserModifyActivity(Context context) {
    context.startActivity(new Intent(context, UserInfoModifyActivity.class));
  }


  /**
   * The int content is boxed and stored through putSerializable under "key_content".
   */
  public static void startFeedBackActivity(Context context, String title, int content) {
    Intent intent = new Intent(context, FeedBackActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("key_title", title);
    bundle.putSerializable("key_content", content);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  /**
   * Takes title before url, the reverse of the other startWebActivity overload, so arguments of
   * the same types can be swapped by mistake; it adds "need_finish".
   */
  public static void startWebActivity(Context context, String title, String url, boolean share,
      boolean isFinish) {
    Bundle bundle = new Bundle();
    Intent intent = new Intent();
    bundle.putString("key_url", url);
    bundle.putString("key_title", title);
    bundle.putBoolean("need_share", share);
    bundle.putBoolean("need_finish", isFinish);
    intent.setClass(context, WebViewActivity.class);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  /**
   * The title is stored twice, as the page title and as "key_share_title".
   */
  public static void startWebActivity(Context context, int id, String url, String image,
      boolean isNotice, String title, String content) {
    Bundle bundle = new Bundle();
    bundle.putString("key_url", url);
    bundle.putString("key_title", title);
    bundle.putString("key_share_title", title);
    bundle.putString("key_content", content);
    bundle.putBoolean("key_is_article", false);
    bundle.putString("key_image", image);
    bundle.putInt("key_article_id", id);
    bundle.putBoolean("key_is_notice", isNotice);
    Intent intent = new Intent();
    intent.setClass(context, WebViewActivity.class);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }


  public static void startCollectActivity(Context context) {
    context.startActivity(new Intent(context, CollectListActivity.class));
  }


  public static void startSubMoreActivity(Context context) {
    context.startActivity(new Intent(context, SubScribeMoreActivity.class));
  }


  /**
   * The title passed in becomes the screen title under "key_title".
   */
  public static void startSettingActivity(Context context, String title) {
    Intent intent = new Intent(context, SettingActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("key_title", title);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }


  /**
   * needFinish is stored under "key_need_callback"; this one takes an Activity rather than any
   * Context.
   */
  public static void startAccountsDetail(Activity context, int id, boolean needFinish) {
    Intent intent = new Intent(context, AccountDetailActivity.class);
    intent.putExtra("key_id", id);
    intent.putExtra("key_need_callback", needFinish);
    context.startActivity(intent);
  }


  public static void startHotNesActivity(Context context) {
    context.startActivity(new Intent(context, HotNewsListActivity.class));
  }


  /**
   * Stores the title with putString; startBLActivity opens the same screen but stores the title
   * with putSerializable.
   */
  public static void startBrokeActivity(Context context, String title) {
    Intent intent = new Intent(context, BrokeNewsActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("key_title", title);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  public static void startBLActivity(Context context, String title) {
    Intent intent = new Intent(context, BrokeNewsActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("key_title", title);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }


  /**
   * Opens the video channel list at the given position only, with no news item.
   */
  public static void startListVideo(Context context, int position) {
    Bundle bundle = new Bundle();
    bundle.putInt("position", position);
    Intent intent = new Intent(context, VideoChannelActivity.class);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  /**
   * Opens the same video screen as startListVideo but passes a news item and channel id instead of
   * a position.
   */
  public static void startLandVideo(Context context, NewsListBean listBean, String channelId) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("news_data", listBean);
    bundle.putSerializable("key_channel_id", channelId);
    Intent intent = new Intent(context, VideoChannelActivity.class);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }


  /**
   * The type argument is stored under "key_article_id", next to the share data under "key_share".
   */
  public static void startSpecialTopicActivity(Context context, int type, boolean isFinish,
     ShareEntity shareList) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("key_share", shareList);
    bundle.putInt("key_article_id", type);
    Intent intent = new Intent(context, SpecialTopicActivity.class);
    intent.putExtras(bundle);
    context.startActivity(intent);
  }
}
