/*
 * Adds Umeng social sharing and a daily score-award scheme to activities. initUmengShare must run
 * first: it creates the shared UMSocialService once, fills the per-platform content and SSO
 * handlers, and registers this activity as the share-board listener, so onShow and onDismiss keep
 * mIsShareDialogShowing current for the back key. showShareDialog and the shareTo methods then
 * post through that service, and a successful share can call updateShareNewsItem. The three update
 * methods record reads, comments and shares as ScoreNewsItem rows in the local FinalDb and count
 * today's rows for the user. At a threshold they call commitScore, which posts a signed request
 * and, on success, sets the score bit in the stored UserInfo.
 */
package com.ralrelin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.MyDBHelper;
import com.ralrelin.model.news.ScoreNewsItem;
import com.ralrelin.model.usercenter.UserInfo;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.social.UMPlatformData;
import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseWithShareActivity extends BaseActivity implements
		SocializeListeners.UMShareBoardListener {

	/**
	 * Null until the first initUmengShare call, which creates it; showShareDialog and the shareTo
	 * methods depend on that call having happened.
	 */
	private UMSocialService mSocialService;
	/**
	 * Set by the share-board onShow and onDismiss callbacks and read by onKeyDown.
	 */
	private boolean mIsShareDialogShowing = false;
	/**
	 * Maps each share platform to the analytics media type used when a completed share is
	 * recorded; filled once in initUmengShare.
	 */
	private Map<SHARE_MEDIA, UMPlatformData.UMedia> mShareMediaUMediaMap = new HashMap<SHARE_MEDIA, UMPlatformData.UMedia>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mSocialService != null) {
			// SSO logins started by the Umeng handlers return as activity results, and the handler
			// registered for this request code receives the result so authorization can finish.
			UMSsoHandler ssoHandler = mSocialService.getConfig()
					.getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isIgnored = false;
		// While the share board is open, back closes the board and returns true, so the key is
		// consumed and the activity stays open; otherwise the superclass decides.
		if (keyCode == KeyEvent.KEYCODE_BACK && mIsShareDialogShowing) {
			mSocialService.dismissShareBoard();
			isIgnored = true;
		} else {
			isIgnored = super.onKeyDown(keyCode, event);
		}
		return isIgnored;
	}

	/**
	 * Records that the user commented on newsId and awards the comment score (type 2) when today's
	 * comment rows for the user reach exactly two. Once bit 4 of the score mode is set, nothing is
	 * recorded.
	 */
	public void updateCommentNewsItem(long newsId) {
		UserInfo userInfo = getUserInfo();
		if (userInfo != null) {
			int scoreMode = userInfo.getScoreMode();
			boolean isGetScore = (scoreMode & 4) == 4;
			if (!isGetScore) {
				String userId = userInfo.getId();

				FinalDb finalDb = MyDBHelper.createDB();
				List<ScoreNewsItem> list = finalDb.findAllByWhere(
						ScoreNewsItem.class, "news_id=" + newsId
								+ " and user_id='" + userId
								+ "' and isCommented=1");
				// Keeps one row per news item and user: a new comment adds a row, and a repeat
				// comment only moves that row's time to now, so commenting twice on one item
				// counts once.
				if (list.size() == 0) {
					ScoreNewsItem readNewsItem = new ScoreNewsItem(newsId,
							userId, System.currentTimeMillis(), 0, 1);
					finalDb.save(readNewsItem);
				} else {
					ScoreNewsItem readNewsItem = list.get(0);
					readNewsItem.setUnixTime(System.currentTimeMillis());

					finalDb.update(readNewsItem);
				}
				List<ScoreNewsItem> listItems = finalDb.findAllByWhere(
						ScoreNewsItem.class, "unix_time>="
								+ Util.todayStartUnixTime() + " and unix_time<"
								+ Util.todayEndUnixTime() + " and user_id='"
								+ userId + "' and isCommented=1");
				// Exact match: the award fires when the second distinct item commented today is
				// recorded, and a successful commitScore sets bit 4 so later calls stop at the
				// check above.
				if (listItems.size() == 2) {
					commitScore(userInfo, 2);
				}
			}
		}
	}

	/**
	 * Adds a share row with no news id on every call and awards the share score (type 3) when
	 * today's share rows reach exactly two; skipped once bit 8 is set.
	 */
	public void updateShareNewsItem() {
		UserInfo userInfo = getUserInfo();
		if (userInfo != null) {
			int scoreMode = userInfo.getScoreMode();
			boolean isGetScore = (scoreMode & 8) == 8;
			if (!isGetScore) {
				String userId = userInfo.getId();
				FinalDb finalDb = MyDBHelper.createDB();
				finalDb.findAllByWhere(ScoreNewsItem.class, "isShared=1");
				ScoreNewsItem readNewsItem = new ScoreNewsItem();
				readNewsItem.setUserId(userId);
				readNewsItem.setUnixTime(System.currentTimeMillis());
				readNewsItem.setIsShared(1);
				finalDb.save(readNewsItem);
				List<ScoreNewsItem> listItems = finalDb.findAllByWhere(
						ScoreNewsItem.class, "unix_time>="
								+ Util.todayStartUnixTime() + " and unix_time<"
								+ Util.todayEndUnixTime() + " and user_id='"
								+ userId + "' and isShared=1");
				if (listItems.size() == 2) {
					commitScore(userInfo, 3);
				}
			}
		}
	}

	/**
	 * Records a read of newsId and awards the read score (type 1) once the user has ten or more
	 * rows dated today with isCommented=0 and isShared=0; skipped once bit 2 is set.
	 */
	public void updateReadNewsItem(long newsId) {
		UserInfo userInfo = getUserInfo();
		if (userInfo != null) {
			int scoreMode = userInfo.getScoreMode();
			boolean isGetScore = (scoreMode & 2) == 2;
			if (!isGetScore) {
				String userId = userInfo.getId();

				FinalDb finalDb = MyDBHelper.createDB();
				List<ScoreNewsItem> list = finalDb.findAllByWhere(
						ScoreNewsItem.class, "news_id=" + newsId
								+ " and user_id='" + userId
								+ "' and isCommented=0 and isShared=0");
				// Rereading an item refreshes its time instead of adding a row, so the count below
				// is of distinct items whose latest read falls today.
				if (list.size() == 0) {
					ScoreNewsItem readNewsItem = new ScoreNewsItem(newsId,
							userId, System.currentTimeMillis(), 0, 0);
					finalDb.save(readNewsItem);
				} else {
					ScoreNewsItem readNewsItem = list.get(0);
					readNewsItem.setUnixTime(System.currentTimeMillis());

					finalDb.update(readNewsItem);
				}
				List<ScoreNewsItem> listItems = finalDb.findAllByWhere(
						ScoreNewsItem.class, "unix_time>="
								+ Util.todayStartUnixTime() + " and unix_time<"
								+ Util.todayEndUnixTime() + " and user_id='"
								+ userId + "' and isCommented=0 and isShared=0");
				// Uses >= rather than ==, so every later read keeps calling commitScore until a
				// success sets bit 2.
				if (listItems.size() >= 10) {
					commitScore(userInfo, 1);
				}
			}
		}
	}

	/**
	 * Returns early when the type's bit is already set. For example, with a score mode of 6, type
	 * 2 stops because 6 & 4 = 4, while type 3 goes on because 6 & 8 = 0.
	 */
	public void commitScore(final UserInfo userInfo, final int scoreType) {
		if (userInfo != null) {
			// Each score type owns one bit of the user's score mode
			int scoreMode = userInfo.getScoreMode();
			scoreMode = scoreMode & (0x01 << scoreType);

			// Only types 0 to 3 have a case, so any other type is sent without an early return.
			switch (scoreType) {
			case 0:
				if (scoreMode == 1) {
					return;
				}
				break;
			case 1:
				if (scoreMode == 2) {
					return;
				}
				break;
			case 2:
				if (scoreMode == 4) {
					return;
				}
				break;
			case 3:
				if (scoreMode == 8) {
					return;
				}
				break;
			}

			HttpRequest httpRequest = new HttpRequest();
			// TreeMap iterates by key, so the parameters read when the string is built for signing
			// come in a fixed order.
			TreeMap<String, String> params = new TreeMap<String, String>();

			params.put("user_id", userInfo.getId());
			// The request time is given in whole seconds since the epoch.
			params.put("user_date", "" + System.currentTimeMillis() / 1000);
			String base64String = httpRequest.getParamsStringDesc(params);
			// The HMAC-SHA1 signature covers only user_id and user_date; user_sign and score_type
			// are added afterwards and are not part of the signed string.
			String signString = Util.hmacSHA1WithBase64("USER_SECRET_PLACEHOLDER",
					base64String);
			params.put("user_sign", signString);
			params.put("score_type", String.valueOf(scoreType));
			httpRequest
					.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {
						@Override
						public void onSuccess(String url, String response) {
							try {
								JSONObject jsonObject = new JSONObject(response);

								int resultCode = jsonObject
										.optInt("code");
								// optInt yields 0 when code is absent, so a response without code
								// takes the success path; any other code changes nothing locally.
								switch (resultCode) {
								case 0:
									// getInt throws JSONException when score_num is missing, which
									// skips the score, bit and preference updates below.
									int score = jsonObject
											.getInt("score_num");
									userInfo.setScore(userInfo.getScore()
											+ score);
									int scoreMode = userInfo.getScoreMode();
									// Setting the type's bit and saving the whole UserInfo to the
									// user_info preference makes getUserInfo report the award as
									// given, which stops further commits of this type.
									scoreMode = scoreMode
											| (0x01 << scoreType);
									userInfo.setScoreMode(scoreMode);
									String encode = Util.encodeJSON(userInfo);
									Util.writePreferences(
											BaseWithShareActivity.this
													.getApplicationContext(),
											"user_info",
											encode);
									ToastHelper
											.showToast(
													String.format(
															getString(R.string.plus_score2),
															score),
													Toast.LENGTH_LONG);

									// The broadcast of a fixed action string is sent only after
									// the updated user has been written to preferences.
									Intent intent = new Intent(
											"android.intent.action.MY_BROADCAST2");
									sendBroadcast(intent);

									break;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(String url, int errorNo,
								String errorMsg) {

						}
					});
			httpRequest.post(
					"http://m.data.portal.example/v2/user/scoreIndb.html", params);
			
		}
	}

	/**
	 * Sets the same title, summary, link and image on every platform handler and share content
	 * object, replacing what an earlier call set on the shared service.
	 */
	public void initUmengShare(final String title, String summary,
			final String mUrl, String picUrl) {
		// 配置分享的内容
		final String shareContent;
		// A null summary falls back to a fixed default text; an empty summary is used as is.
		if (summary == null) {
			shareContent = "示例资讯";
		} else {
			shareContent = summary;
		}

		if (mShareMediaUMediaMap.isEmpty()) {
			mShareMediaUMediaMap.put(SHARE_MEDIA.WEIXIN_CIRCLE,
					UMPlatformData.UMedia.WEIXIN_CIRCLE);
			mShareMediaUMediaMap.put(SHARE_MEDIA.WEIXIN, UMPlatformData.UMedia.WEIXIN_FRIENDS);
			mShareMediaUMediaMap.put(SHARE_MEDIA.SINA, UMPlatformData.UMedia.SINA_WEIBO);
			mShareMediaUMediaMap.put(SHARE_MEDIA.QZONE, UMPlatformData.UMedia.TENCENT_QZONE);
			mShareMediaUMediaMap.put(SHARE_MEDIA.QQ, UMPlatformData.UMedia.TENCENT_QQ);
		}

		// Service creation, platform order and the board listener happen once per activity, while
		// the content below is reset on every call.
		if (mSocialService == null) {
			mSocialService = UMServiceFactory.getUMSocialService("com.umeng.share");

			SocializeConfig config = mSocialService.getConfig();

			// 设置分享平台的显示顺序
			config.setPlatformOrder(SHARE_MEDIA.WEIXIN_CIRCLE,
					SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE,
					SHARE_MEDIA.QQ, SHARE_MEDIA.TENCENT, SHARE_MEDIA.RENREN);

			mSocialService.setShareBoardListener(this);
		}

		final UMImage shareImage;
		// A null or empty picUrl uses the launcher icon instead.
		if (picUrl != null && !picUrl.equals("")) {
			shareImage = new UMImage(getApplicationContext(), picUrl);
		} else {
			shareImage = new UMImage(getApplicationContext(),
					R.drawable.ic_launcher);
		}
		String weiboContent = String.format(
				getString(R.string.weibo_share_string_format),
				title,
				shareContent, mUrl);
		mSocialService.setShareContent(weiboContent);
		mSocialService.setShareImage(shareImage);

		// 添加新浪SSO授权
		mSocialService.getConfig().setSsoHandler(new SinaSsoHandler());

		// The QQ id is read from manifest metadata as an int and turned into a string for both QQ
		// handlers.
		String qqAppId = String.valueOf(Util.getApplicationMetaDataInt(this,
				"QQ_APP_ID"));
		String qqAppKey = Util.getApplicationMetaData(this,
				"QQ_APP_KEY");

		// 添加QQ
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, qqAppId,
				qqAppKey);
		qqSsoHandler.mShareMedia = shareImage;
		qqSsoHandler.mShareContent = shareContent;
		qqSsoHandler.setTitle(title);
		qqSsoHandler.setTargetUrl(mUrl);
		qqSsoHandler.addToSocialSDK();

		final QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(shareContent);
		qqShareContent.setTitle(title);
		qqShareContent.setTargetUrl(mUrl);
		qqShareContent.setShareImage(shareImage);
		mSocialService.setShareMedia(qqShareContent);

		// 添加QZONE
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, qqAppId,
				qqAppKey);
		qZoneSsoHandler.mShareMedia = shareImage;
		qZoneSsoHandler.mShareContent = shareContent;
		qZoneSsoHandler.setTargetUrl(mUrl);
		qZoneSsoHandler.addToSocialSDK();

		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(shareContent);
		qzone.setTargetUrl(mUrl);
		qzone.setTitle(title);
		qzone.setShareImage(shareImage);
		mSocialService.setShareMedia(qzone);

		String wxAppId = Util.getApplicationMetaData(this,
				"WECHAT_APP_ID");
		String wxSecret = Util.getApplicationMetaData(this,
				"WECHAT_APP_SECRET");

		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, wxAppId, wxSecret);
		wxHandler.mShareContent = shareContent;
		wxHandler.setTitle(title);
		wxHandler.setTargetUrl(mUrl);
		wxHandler.addToSocialSDK();

		final WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(shareContent);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(mUrl);
		weixinContent.setShareImage(shareImage);
		mSocialService.setShareMedia(weixinContent);

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, wxAppId, wxSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.mShareContent = shareContent;
		wxCircleHandler.setTitle(title);
		wxCircleHandler.setTargetUrl(mUrl);
		wxCircleHandler.addToSocialSDK();

		// 设置微信朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(shareContent);
		// 设置朋友圈title
		circleMedia.setTitle(title);
		circleMedia.setShareImage(shareImage);
		circleMedia.setTargetUrl(mUrl);
		mSocialService.setShareMedia(circleMedia);

		CustomPlatform copyLinkCustom = new CustomPlatform("copy_link",
				"复制链接", R.drawable.ic_copy_text);

		// Shows a toast and puts mUrl on the clipboard; the handler never calls snsPostListener,
		// so copying the link awards no score.
		copyLinkCustom.mClickListener = new SocializeListeners.OnSnsPlatformClickListener() {

			@Override
			public void onClick(Context context,
					SocializeEntity socializeEntity,
					SocializeListeners.SnsPostListener snsPostListener) {
				Toast.makeText(getApplicationContext(), "复制链接成功",
						Toast.LENGTH_SHORT).show();
				// Gets a handle to the clipboard service.
				ClipboardManager cmb = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(mUrl);
			}

		};

		mSocialService.getConfig().addCustomPlatform(copyLinkCustom);

	}

	public void showShareDialog() {
		showShareDialog(false);
	}

	/**
	 * awardScore decides whether a successful share from the board counts toward the share score;
	 * the no-argument form passes false.
	 */
	public void showShareDialog(final boolean awardScore) {

		// Clears listeners left by earlier opens and removes TENCENT from the order set in
		// initUmengShare before the board opens.
		mSocialService.getConfig().cleanListeners();
		mSocialService.getConfig().removePlatform(SHARE_MEDIA.TENCENT);

		SocializeListeners.SnsPostListener UMSocialServicPlatformListener = new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int status,
					SocializeEntity entity) {
				UMPlatformData.UMedia media = mShareMediaUMediaMap.get(platform);
				Util.logD("NDA", "onComplete() status:" + status
						+ ", SHARE_MEDIA:" + platform.name() + ", UMedia:"
						+ media);
				// Status 200 marks success: the score is awarded if requested, then the share is
				// reported to analytics with the mapped media type. The board is dismissed
				// whatever the status.
				if (status == 200) {
					if (awardScore) {
						updateShareNewsItem();
					}
					// 分享统计
					UMPlatformData umData = new UMPlatformData(media, "");
					MobclickAgent.onSocialEvent(MyApplication.getAppContext(),
							umData);
				}

				mSocialService.dismissShareBoard();
			}
		};
		// 打开分享
		mSocialService.openShare(this, UMSocialServicPlatformListener);
	}

	public boolean isShareDialogShowing() {
		return mIsShareDialogShowing;
	}

	public void setShareDialogShowing(boolean isShareDialogShowing) {
		this.mIsShareDialogShowing = isShareDialogShowing;
	}

	@Override
	public void onDismiss() {
		setShareDialogShowing(false);
	}

	@Override
	public void onShow() {
		setShareDialogShowing(true);
	}

	/**
	 * Post listener for the direct shareTo methods; unlike showShareDialog, it always calls
	 * updateShareNewsItem on status 200.
	 */
	private SocializeListeners.SnsPostListener listener = new SocializeListeners.SnsPostListener() {
		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int eCode,
				SocializeEntity entity) {
			if (eCode == 200) {
				Toast.makeText(getApplicationContext(), "分享成功.",
						Toast.LENGTH_SHORT).show();
				updateShareNewsItem();
			}
		}

	};

	public void shareToWX(final Context context) {
		// Posts straight to one platform without the board; this method and the two below need
		// initUmengShare to have run first.
		mSocialService.postShare(context, SHARE_MEDIA.WEIXIN, listener);
	}

	public void shareToWXC(final Context context) {
		mSocialService.postShare(context, SHARE_MEDIA.WEIXIN_CIRCLE, listener);
	}

	public void shareToSina(final Context context) {
		mSocialService.postShare(context, SHARE_MEDIA.SINA, listener);
	}
}
