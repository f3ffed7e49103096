/*
 * Builds the user-center screen: a header with avatar, nickname, check-in button and score, a list
 * of entries read from a raw JSON resource, and fixed shortcut views that open other screens. User
 * data starts from the cached "user_info" preference via getUserInfo. It is refetched from the
 * server on creation, on pull-to-refresh and on a broadcast, and a good response is written back
 * to preferences and redrawn through refreshListView and updateHeaderView. Taps that need an
 * account open the login screen with request 9001, and onActivityResult turns its result into a
 * header redraw. initView must run before any header update, because updateHeaderView writes to
 * the views it binds.
 */
package com.ralrelin.usercenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrelin.BaseFragment;
import com.ralrelin.discovery.ScanDetailActivity;
import com.ralrelin.model.HttpBitmap;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.usercenter.UserCenterListItem;
import com.ralrelin.model.usercenter.UserInfo;
import com.ralrelin.model.volunteer.Utils;
import com.ralrelin.newsclient.R;
import com.ralrelin.settings.AboutMeActivity;
import com.ralrelin.settings.SelectFontSizeActivity;
import com.ralrelin.settings.SettingsActivity;
import com.ralrelin.usercenter.adapter.UserCenterListAdapter;
import com.ralrelin.utils.FileUtil;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.ralrelin.view.CircleImageView;
import com.ralrelin.view.MyScrollView;
import com.ralrelin.view.MySwip;
import com.tallalix.zbar.scan.CaptureActivity;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心
 */
@SuppressLint("ResourceAsColor")
public class UserCenterFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Visible only while the header is in its signed-in state; updateHeaderView toggles it.
	 */
	private Button signOutBtn;// 退出账号按钮

	private TextView live_tv;// 直播
	private TextView comment_img;// 我的评论
	private TextView favorite_img;// 我的收藏
	private TextView msg_img;// 我的消息

	/**
	 * Returned by the user panel opened with request 9002 to mean the user signed out. Its value 1
	 * equals Activity.RESULT_FIRST_USER, so it cannot clash with RESULT_OK (-1) or RESULT_CANCELED
	 * (0).
	 */
	public static final int RESULT_CODE_SIGN_OUT = 1;// 退出登录

	/**
	 * Rows behind mListView; an adapter position minus the header view count indexes this list
	 * directly.
	 */
	private List<UserCenterListItem> mUserCenterInfos = new ArrayList<UserCenterListItem>();
	private ListView mListView;
	private UserCenterListAdapter mListAdapter;
	/**
	 * Null until initView runs, which is why the paths of getUserInfoFromServer that send no
	 * request check it before use.
	 */
	private MySwip swipeRefreshLayout;
	private MyScrollView scrollView;

	private CircleImageView mIconImageView; // 头像
	private TextView mNickNameTextView; // 昵称
	private Button mSignBtn;// 签到
	private TextView mScoreTextView; // 分数

	private RelativeLayout updataInfo;// 用户信息布局从服务器更新
	private RelativeLayout score_layout;// 会员积分布局从服务器更新

	/**
	 * In-memory user, replaced after a login result, a panel result or a server fetch, and changed
	 * in place after a successful check-in.
	 */
	private UserInfo mUserInfo;// 用户信息
	/**
	 * Registered in onCreate and unregistered in onDestroy; every broadcast it receives triggers a
	 * server refetch.
	 */
	private RefreshReceiver receiver;
	private LinearLayout point;

	private TextView about;
	private TextView activity;
	private TextView clean;
	private TextView exchange;
	private TextView textsize;
	private TextView feedback;
	private TextView gift;
	private TextView code;
	private TextView title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so the view fields are still null at this point; the
		// no-request branches of getUserInfoFromServer guard swipeRefreshLayout for that reason.
		getUserInfoFromServer();
		receiver = new RefreshReceiver();
		// From Android 14 a receiver must say whether other apps may reach it; this one hears
		// only the app's own broadcast (BaseWithShareActivity).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// The filter matches only this one action string, so other broadcasts never reach the
			// receiver.
			getActivity().registerReceiver(receiver,
					new IntentFilter("android.intent.action.MY_BROADCAST2"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(receiver,
					new IntentFilter("android.intent.action.MY_BROADCAST2"));
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Clears a spinner left running when the fragment is hidden or shown; the request itself
		// keeps going, and its callback sets refreshing to false again.
		if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View convertView = inflater.inflate(
				R.layout.layout_list_view_with_loadmore2, container, false);
		// The cached user is read before initView so that the title and the first header render
		// already use it.
		mUserInfo = getUserInfo();
		initView(convertView);
		return convertView;
	}

	/** 退出活动 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			// Pairs with the registration in onCreate; the host activity must still be attached
			// when this runs.
			getActivity().unregisterReceiver(receiver);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		final boolean isUserLogin = Util.readPreferences(getmActivity(),
				"isUserLogin", false);
		if (isUserLogin) {
			String userId = Util.readPreferences(getmActivity(), "user_id",
					null);
			if (!TextUtils.isEmpty(userId)) {
				// This key holds the millisecond timestamp written after each successful server
				// fetch, and 0 if no fetch has succeeded yet.
				final long updateTime = Util.readPreferences(getmActivity(),
						"UserInfoUpdateTime", 0L);
				if (!Util.isSameDayWithToday(updateTime)) {
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes used by this fragment: 9001 for login and the list screens, 9002 for the
		// user panel, 9003 for the QR scanner.
		switch (requestCode) {
		case 9001:// 登入返回确认
			switch (resultCode) {
			case Activity.RESULT_OK:
				try {
					// The login screen leaves the user JSON in "user_info", and it is decoded here
					// directly into mUserInfo.
					final String userInfoJsonString = Util
							.readPreferences(getmActivity(), "user_info",
									null);
					mUserInfo = Util.decodeJSON(userInfoJsonString,
							UserInfo.class);
					updateHeaderView(true, mUserInfo);
				} catch (JsonSyntaxException e) {
					ToastHelper.showToast(R.string.json_data_parse_error);
					e.printStackTrace();
				}
				break;
			}
			break;
		case 9002:// 用户面板跳转返回
			switch (resultCode) {
			case Activity.RESULT_OK:
				// The panel may have edited the profile, so the cached copy is read again instead
				// of reusing mUserInfo.
				mUserInfo = getUserInfo();
				updateHeaderView(true, mUserInfo);
				break;
			case RESULT_CODE_SIGN_OUT:
				updateHeaderView(false, null);
				break;
			}
			break;
		case 9003:// 扫描二维码返回值
			if (resultCode == Activity.RESULT_OK) {
				// On RESULT_OK the scanner's intent is read directly, so the capture screen must
				// return one; the scanned text goes on to ScanDetailActivity as the extra "data".
				final String result = data.getStringExtra("SCAN_RESULT");
				final Intent intent = new Intent(getmActivity(),
						ScanDetailActivity.class);
				intent.putExtra("data", result);
				startActivity(intent);
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// A cancelled scan may return no intent at all; only a non-empty ERROR_INFO is
				// shown, as a long toast.
				if (data != null) {
					final String error = data.getStringExtra("ERROR_INFO");
					if (!TextUtils.isEmpty(error)) {
						ToastHelper.showToast(error, Toast.LENGTH_LONG);
					}
				}
			}
			break;
		}
		// The base class is called after the local handling, so BaseFragment also receives every
		// result.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Binds every view, points all shortcut views at onClick, sets up pull-to-refresh and the
	 * list, and draws the first header from the login flag and the cached user.
	 */
	private void initView(View convertView) {

		live_tv = (TextView) convertView.findViewById(R.id.user_center_live);// 直播
		live_tv.setOnClickListener(this);
		signOutBtn = (Button) convertView.findViewById(R.id.btn_user_sign_out);// 退出登录
		signOutBtn.setOnClickListener(this);

		TextView scoreDetail_layout = (TextView) convertView
				.findViewById(R.id.tv_user_score_layout); // 积分明细
		scoreDetail_layout.setOnClickListener(this); // 积分明细点击
		score_layout = (RelativeLayout) convertView
				.findViewById(R.id.score_layout); // 积分明细

		favorite_img = (TextView) convertView
				.findViewById(R.id.user_center_favorite); // 我的收藏
		msg_img = (TextView) convertView.findViewById(R.id.user_center_msg); // 我的消息
		comment_img = (TextView) convertView
				.findViewById(R.id.user_center_comment); // 我的评论
		comment_img.setOnClickListener(this);
		msg_img.setOnClickListener(this);
		favorite_img.setOnClickListener(this);

		point = (LinearLayout) convertView
				.findViewById(R.id.user_center_list_score);// 积分商城
		about = (TextView) convertView.findViewById(R.id.user_center_list_about);// 关于
		activity = (TextView) convertView
				.findViewById(R.id.user_center_list_activity);// 最新活动
		clean = (TextView) convertView
				.findViewById(R.id.user_center_list_remove);// 清除缓存
		exchange = (TextView) convertView
				.findViewById(R.id.user_center_list_exchange);// 智能兑奖
		textsize = (TextView) convertView
				.findViewById(R.id.user_center_list_size);// 字号设置
		feedback = (TextView) convertView
				.findViewById(R.id.user_center_list_feedback);// 意见反馈
		gift = (TextView) convertView.findViewById(R.id.user_center_list_gift);// 我的礼物

		point.setOnClickListener(this);
		about.setOnClickListener(this);
		activity.setOnClickListener(this);
		clean.setOnClickListener(this);
		exchange.setOnClickListener(this);
		textsize.setOnClickListener(this);
		feedback.setOnClickListener(this);
		gift.setOnClickListener(this);

		title = (TextView) convertView.findViewById(R.id.user_center_title);// 用户中心title

		// Only the starting text; updateHeaderView rewrites the title for both the signed-in and
		// signed-out states.
		if (mUserInfo != null) {
			title.setText(mUserInfo.getNickName());
		}
		code = (TextView) convertView.findViewById(R.id.user_center_list_code);// 邀请码点击跳转
		code.setOnClickListener(this);
		convertView.findViewById(R.id.btn_top_title_bar_right).setOnClickListener(this);// 设置

		swipeRefreshLayout = (MySwip) convertView
				.findViewById(R.id.swipe_container);
		scrollView = (MyScrollView) convertView
				.findViewById(R.id.user_center_scrollview);
		swipeRefreshLayout.setScrollView(scrollView);
		swipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);
		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// A pull reuses the same fetch as onCreate; each path through
						// getUserInfoFromServer ends with setRefreshing(false).
						getUserInfoFromServer();
					}
				});

		// 切割线
		Resources resources = getResources();

		mListView = (ListView) convertView
				.findViewById(R.id.lv_load_more_list_view);
		mListView.setDivider(
				resources.getDrawable(R.color.list_item_up_line_color));
		mListView.setDividerHeight(
				resources.getDimensionPixelSize(R.dimen.size_min));
		mListView.setOnItemClickListener(this);
		mIconImageView = (CircleImageView) convertView
				.findViewById(R.id.civ_user_icon); // 头像
		mNickNameTextView = (TextView) convertView
				.findViewById(R.id.tv_user_nick_name); // 用户昵称
		mSignBtn = (Button) convertView.findViewById(R.id.btn_user_sign);
		mScoreTextView = (TextView) convertView
				.findViewById(R.id.tv_user_score); // 积分
		updataInfo = (RelativeLayout) convertView
				.findViewById(R.id.layout_user_info); // 用户信息布局从服务器更新
		// The signed-in layout needs both the "isUserLogin" flag and a cached user; if either is
		// missing, updateHeaderView draws the signed-out state.
		updateHeaderView(
				Util.readPreferences(getmActivity(), "isUserLogin", false),
				mUserInfo);
		updataInfo.setOnClickListener(this);

		// Items come from the raw resource, filtered by getUserCenterItems, and the adapter shares
		// this same list instance.
		mUserCenterInfos = getUserCenterItems();
		mListAdapter = new UserCenterListAdapter(getmActivity(),
				mUserCenterInfos);
		mListView.setAdapter(mListAdapter);
		Util.setListViewHeightBasedOnChildren(mListView);
		mListView.setOnItemClickListener(this);

		// 滑动距离监听
		scrollView.setMyScrollListener(new MyScrollView.MyScrollListener() {
			@Override
			public void onScrollChanged(MyScrollView scrollView, int l, int t,
					int oldl, int oldt) {
				// The title bar fades in over the first 100 pixels of scroll with alpha = 255 * t
				// / 100; for example, t = 40 gives a scale of 0.4 and an alpha of 102. At t <= 0
				// it is hidden and transparent, and from 100 upward it is fully opaque.
				if (t <= 0) {
					title.setVisibility(View.GONE);
					title.setBackgroundColor(Color.argb(0, 11, 147, 234));
				} else if (t > 0 && t < 100) {
					title.setVisibility(View.VISIBLE);
					float scale = (float) t / 100;
					float alpha = (255 * scale);
					title.setBackgroundColor(Color.argb((int) alpha, 11, 147,
							234));
				} else {
					title.setBackgroundColor(Color.argb(255, 11, 147, 234));
				}
			}
		});
	}

	/**
	 * Keeps the entries that are available or that are segmentation rows. Entries to drop are
	 * collected first and removed after the loop, because removing while iterating would throw
	 * ConcurrentModificationException. On malformed JSON the exception fires before ret is
	 * reassigned, so the empty starting list is returned.
	 */
	private List<UserCenterListItem> getUserCenterItems() {
		List<UserCenterListItem> ret = new ArrayList<UserCenterListItem>();
		final String jsonString = Util.getFromRaw(getmActivity(),
				R.raw.user_center_items);
		Type type = new TypeToken<List<UserCenterListItem>>() {
		}.getType();
		try {
			ret = Util.decodeJSON(jsonString, type);
			List<UserCenterListItem> needRemoveList = new ArrayList<UserCenterListItem>();
			for (UserCenterListItem userCenterInfo : ret) {
				if (!userCenterInfo.isAvailable()
						&& !userCenterInfo.isSegmentation()) {
					needRemoveList.add(userCenterInfo);
				}
			}
			ret.removeAll(needRemoveList);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return ret;
	}

	// 更新用户信息
	private void updateHeaderView(boolean signIn, UserInfo userInfo) {
		// The signed-in branch needs both the flag and a non-null user; any other combination
		// resets the header to the signed-out state.
		if (signIn && userInfo != null) {
			// 头像
			HttpBitmap bm = new HttpBitmap(getmActivity(),
					R.drawable.portrait_default);
			// The loader is built with portrait_default, the same drawable that the signed-out
			// branch sets directly.
			bm.display(mIconImageView, userInfo.getIconUrl());

			// 昵称
			mNickNameTextView.setText(userInfo.getNickName());

			// 签到按钮
			mSignBtn.setVisibility(View.VISIBLE);
			// The click listener is attached only here; in the signed-out state the button is
			// GONE.
			mSignBtn.setOnClickListener(this);
			// Bit 0 of scoreMode means the user has already checked in today. For example,
			// scoreMode 3 (binary 11) counts as checked in and 2 (binary 10) does not. commitSign
			// sets this bit after a successful check-in.
			boolean isSigned = (userInfo.getScoreMode() & 0x1) == 0x1;
			if (isSigned) {
				mSignBtn.setText("今天已签到");
			} else {
				mSignBtn.setText(R.string.sign_get_score);
			}
			score_layout.setVisibility(View.VISIBLE);
			// 会员积分
			mScoreTextView.setText(String.format(
					getString(R.string.user_score_format), userInfo.getScore()));
			title.setText(mUserInfo.getNickName());
			signOutBtn.setVisibility(View.VISIBLE);
		} else {
			// 头像
			mIconImageView.setImageResource(R.drawable.portrait_default);

			// 昵称
			mNickNameTextView.setText(R.string.please_sign_in);

			// 签到按钮
			mSignBtn.setVisibility(View.GONE);
			score_layout.setVisibility(View.GONE);
			signOutBtn.setVisibility(View.GONE);
			// The signed-out state hides the check-in button, the score row and the sign-out
			// button, and puts back the default portrait and title.
			title.setText("用户中心");

		}
	}

	/** 条目点击事件 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Util.logD("UCA", "position:" + position);
		final int headerViewCount = mListView.getHeaderViewsCount();
		// The position counts header views too; with one header, position 3 maps to index 2 in
		// mUserCenterInfos.
		final int index = position - headerViewCount;
		final UserCenterListItem currIt = mUserCenterInfos.get(index);
		// The value "scan" is the only one handled specially: it opens the scanner with request
		// 9003, or shows a toast if no camera is available.
		if ("scan".equals(currIt.getActivity())) {
			if (Util.isCameraAvailable(getmActivity())) {
				Intent intent = new Intent(getmActivity(), CaptureActivity.class);
				startActivityForResult(intent, 9003);
			} else {
				ToastHelper.showToast(R.string.camera_unavailable_check_settings,
						Toast.LENGTH_LONG);
			}
		} else {
			try {
				// Any other activity value is treated as a class simple name in this fragment's
				// package; for example, "InviteCodeInputActivity" resolves to
				// com.ralrelin.usercenter.InviteCodeInputActivity. An unknown name throws
				// ClassNotFoundException, which is only logged, so the tap does nothing.
				String package1 = this.getClass().getPackage().getName();
				final Class<?> clazz = Class.forName(package1 + "."
						+ currIt.getActivity());
				// Invite-code entry needs a stored user id; without one, the login screen opens
				// and the method returns before the target starts.
				if (InviteCodeInputActivity.class.getSimpleName()
						.equals(clazz.getSimpleName())) {
					// 当前是邀请码输入
					UserInfo userInfo = getUserInfo();
					if (userInfo != null && userInfo.getId() != null) {
					} else {
						final Intent intent = new Intent(getmActivity(),
								UserLoginActivity.class);
						startActivityForResult(intent, 9001);
						return;
					}
				}
				final Intent intent = new Intent(getmActivity(), clazz);
				intent.putExtra("title", currIt.getTitle());
				intent.putExtra("isPushMsg", false);
				// Every list target starts with request 9001, so a RESULT_OK from any of them
				// rereads "user_info" and redraws the header.
				startActivityForResult(intent, 9001);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		final int vid = v.getId();
		boolean signIn = false;
		// The user is read fresh from preferences on each tap, and branches that need an account
		// check for a non-null id before opening their screen.
		final UserInfo userInfo = getUserInfo();
		switch (vid) {
		case R.id.user_center_list_score:// 积分商城
			Intent scoreintent = new Intent(getmActivity(), ShopActivity.class);
			scoreintent.putExtra("title", "积分商城");
			startActivity(scoreintent);
			break;
		case R.id.user_center_list_exchange:// 智能兑奖
			UserInfo userInfo1 = getUserInfo();
			if (userInfo1 != null && userInfo1.getId() != null) {
				final Intent intent2 = new Intent(getmActivity(),
						MyCartActivity.class);
				// The id comes from a second getUserInfo call, not from userInfo1.
				intent2.putExtra("user_id", getUserInfo().getId());
				startActivity(intent2);
			} else {
				final Intent intent = new Intent(getmActivity(),
						UserLoginActivity.class);
				startActivityForResult(intent, 9001);
			}
			break;
		case R.id.user_center_list_gift:// 我的礼物
			if (userInfo != null && userInfo.getId() != null) {
				final Intent intent2 = new Intent(getmActivity(),
						MyGiftAvtivity.class);
				startActivity(intent2);
			} else {
				final Intent intent = new Intent(getmActivity(),
						UserLoginActivity.class);
				startActivityForResult(intent, 9001);
			}
			break;
		case R.id.user_center_list_activity:{// 最新活动
			Intent intent = new Intent(getmActivity(),
					ActivityActivity.class);
			intent.putExtra("title", "最新活动");
			startActivity(intent);
			break;}
		case R.id.user_center_list_code:{// 填写邀请码
			final UserInfo userInfo3 = getUserInfo();
			if (userInfo3 != null && userInfo3.getId() != null) {
				final Intent intent3 = new Intent(getmActivity(),
						InviteCodeInputActivity.class);
				intent3.putExtra("title", "填写邀请码");
				intent3.putExtra("isPushMsg", false);
				// Started through the activity rather than this fragment, so no result from this
				// screen comes back to onActivityResult.
				getmActivity().startActivity(intent3);
			} else {
				final Intent intent = new Intent(getmActivity(),
						UserLoginActivity.class);
				startActivityForResult(intent, 9001);
			}
			break;}
		case R.id.user_center_list_size:{// 正文设置
			Intent intent = new Intent(getmActivity(),
					SelectFontSizeActivity.class);
			intent.putExtra("title", "正文字号");
			startActivity(intent);
			break;}
		case R.id.user_center_list_remove:// 清除缓存
			clearCacheAsync();
			break;
		case R.id.user_center_list_feedback:{// 意见反馈
			Intent intent = new Intent(getmActivity(),
					FeedbackActivity.class);
			intent.putExtra("title", "意见反馈");
			startActivity(intent);
			break;}
		case R.id.user_center_list_about:{// 关于
			final Intent intent = new Intent(getmActivity(),
					AboutMeActivity.class);
			intent.putExtra("title", "关于我们");
			startActivity(intent);
			break;}
		case R.id.user_center_live:{// 直播
			final Intent intent = new Intent(getmActivity(),
					LiveMainActivity.class);
			startActivity(intent);
			break;}
		case R.id.user_center_favorite:{// 我的收藏
			final Intent intent = new Intent(getmActivity(),
					MyFavoriteActivity.class);
			startActivity(intent);
			break;}
		case R.id.user_center_comment:// 我的评论
			if (userInfo != null && userInfo.getId() != null) {
				final Intent intent = new Intent(getmActivity(),
						MyCommentAvtivity.class);
				startActivity(intent);
			} else {
				final Intent userLoginIntent = new Intent(getmActivity(),
						UserLoginActivity.class);
				startActivityForResult(userLoginIntent, 9001);
			}
			break;
		case R.id.user_center_msg:// 我的消息
			final Intent intent1 = new Intent(getmActivity(),
					MyMessageAvtivity.class);
			startActivity(intent1);
			break;
		case R.id.layout_user_info:// 跳转用户信息管理面板
			final boolean isUserLogin = Util.readPreferences(getmActivity(),
					"isUserLogin", false);
			if (isUserLogin) {
				final Intent panelIntent = new Intent(getmActivity(),
						UserInfoActivity.class);
				// The panel's RESULT_OK or RESULT_CODE_SIGN_OUT comes back under 9002 and updates
				// the header.
				startActivityForResult(panelIntent, 9002);
			} else {
				final Intent userLoginIntent = new Intent(getmActivity(),
						UserLoginActivity.class);
				startActivityForResult(userLoginIntent, 9001);
			}
			break;
		case R.id.tv_user_score_layout: // 点击积分跳转积分明细界面
			final Intent scoreintent2 = new Intent(getmActivity(),
					UserScoreDetailActivity.class);
			// The id comes from the in-memory mUserInfo, not from the freshly read userInfo.
			scoreintent2.putExtra("user_id", mUserInfo.getId());
			startActivity(scoreintent2);
			break;
		case R.id.btn_user_sign:
			// When bit 0 is set, a toast says the user has already checked in; otherwise a
			// check-in request is sent.
			signIn = (mUserInfo.getScoreMode() & 0x1) == 0x1;
			if (mUserInfo != null && signIn) {
				ToastHelper.showToast("今日已经签到过了哦");
			} else {
				commitSign(mUserInfo.getId());
			}
			break;
		case R.id.btn_user_sign_out: // 退出账号
			// The header resets right after the logout call, without waiting for any result.
			Utils.handleLogout(getActivity());
			updateHeaderView(false, null);
			break;
		case R.id.btn_top_title_bar_right:// 设置
			final Intent settings = new Intent(getmActivity(),
					SettingsActivity.class);
			startActivity(settings);
			break;
		default:
			break;
		}
	}

	/** 清除缓存 */
	private void clearCacheAsync() {
		// The cache path is resolved on the main thread and handed to execute; deletion runs in
		// the background, with toasts before and after it.
		final String pathString = Util.getCacheDir(getActivity());
		final AsyncTask<String, Integer, Object> task = new AsyncTask<String, Integer, Object>() {
			@Override
			protected void onPreExecute() {
				ToastHelper.showToast(R.string.clear_cache_ing, Toast.LENGTH_LONG);
				super.onPreExecute();
			}

			@Override
			protected Object doInBackground(String... params) {
				// params[0] is the single path passed to execute.
				FileUtil.deleteFile(params[0]);
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				ToastHelper.showToast(R.string.clear_cache_finished);
				super.onPostExecute(result);
			}
		};
		task.execute(pathString);
	}

	/**
	 * 提交签到
	 * 
	 * @param userId
	 */
	private void commitSign(final String userId) {
		final HttpRequest request = new HttpRequest();
		// A TreeMap keeps the parameters in key order, so the string built for signing does not
		// depend on insertion order.
		final TreeMap<String, String> valuesMap = new TreeMap<String, String>();// 请求参数
		valuesMap.put("user_id", userId);
		// Unix time in seconds, for example 1700000000123 ms becomes 1700000000.
		final long time = System.currentTimeMillis() / 1000L;
		valuesMap.put("user_date", time + "");
		// 签名私钥
		final String hmacsha1 = Util.hmacSHA1WithBase64("HMAC_SECRET_PLACEHOLDER",
				request.getParamsStringDesc(valuesMap));
		valuesMap.put("user_sign", hmacsha1);
		valuesMap.put("score_type", String.valueOf(0));

		request.setOnHttpRequestListener(
				new HttpRequest.OnHttpRequestListener() {
					@Override
					public void onSuccess(final String url,
							final String result) {
						try {
							final JSONObject jo = new JSONObject(result);
							final String code = jo.optString("code");
							final String msg = jo.optString("message");
							int err = Integer.parseInt(code);
							switch (err) {
							case 0:
								// On code 0 the awarded points are added locally: a score of 120
								// with score_num 5 becomes 125, and scoreMode 2 becomes 3. The
								// user is then saved to "user_info" so that later getUserInfo
								// calls see the new values.
								final int plusScore = jo.getInt("score_num");
								ToastHelper.showToast(String.format(
										getString(R.string.plus_score2),
										plusScore), Toast.LENGTH_LONG);
								mUserInfo.setSign(1);
								final int score = mUserInfo.getScore();
								mUserInfo.setScore(score + plusScore);
								final int scoreMode = mUserInfo.getScoreMode();
								mUserInfo.setScoreMode(scoreMode | 0x1);
								final String userInfoString = Util.encodeJSON(mUserInfo);
								Util.writePreferences(getmActivity(),
										"user_info", userInfoString);
								updateHeaderView(true, mUserInfo);
								break;
							default:
								// Any non-zero code shows the server's message and leaves the
								// local user unchanged.
								ToastHelper.showToast(msg, Toast.LENGTH_LONG);
								break;
							}
						} catch (JSONException e) {
							jsonExceptionToast();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(final String url, final int errorNo,
							final String errorMsg) {
						requestFailureToast();
					}
				});
		request.post("https://api.news.example/v2/user/scoreIndb.html", valuesMap);
	}

	/** 刷新视图 */
	private void refreshListView(final boolean isSuc, final UserInfo userInfo) {
		// Acts only on success, replacing mUserInfo and redrawing; a false call leaves the header
		// as it was.
		if (isSuc) {
			mUserInfo = userInfo;
			updateHeaderView(true, userInfo);
			if (mListAdapter != null) {
				mListAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 从服务器里面获取用户信息
	 */
	private void getUserInfoFromServer() {
		final HttpRequest request = new HttpRequest();
		final Context context = getmActivity();
		// A request is sent only when a cached user with an id exists and the "user_id" preference
		// is non-empty; otherwise the spinner is stopped and nothing is sent.
		if (getUserInfo() != null && getUserInfo().getId() != null) {
			final String id = Util.readPreferences(context, "user_id", null);
			if (id != null && !id.equals("")) {
				final TreeMap<String, String> valuesMap = new TreeMap<String, String>();
				valuesMap.put("user_id", id);
				final long time = System.currentTimeMillis() / 1000L;
				// The signing follows the same scheme as commitSign: parameters in key order,
				// signature added last as user_sign.
				valuesMap.put("user_date", String.valueOf(time));
				String hmacsha1 = Util.hmacSHA1WithBase64("HMAC_SECRET_PLACEHOLDER",
						request.getParamsStringDesc(valuesMap));
				valuesMap.put("user_sign", hmacsha1);
				request.setOnHttpRequestListener(
						new HttpRequest.OnHttpRequestListener() {
							@Override
							public void onSuccess(String url, String result) {
								boolean isSucc = false;
								UserInfo userInfo = null;
								try {
									// String.valueOf turns a null result into "null", which
									// JSONObject rejects with a JSONException caught below.
									JSONObject jsonObject = new JSONObject(
											String.valueOf(result));
									String code = jsonObject.getString("code");
									String msg = jsonObject
											.getString("message");
									int err = Integer.parseInt(code);
									switch (err) {
									case 0:
										String userInfoJsonString = jsonObject
												.getString("user_info");
										userInfo = Util.decodeJSON(
												userInfoJsonString,
												UserInfo.class);
										// The timestamp and the raw JSON are saved together, so
										// getUserInfo and the "UserInfoUpdateTime" check read the
										// same data.
										if (userInfo != null) {
											isSucc = true;
											Util.writePreferences(
													getmActivity(),
													"UserInfoUpdateTime",
													System.currentTimeMillis());
											Util.writePreferences(
													getmActivity(), "user_info",
													userInfoJsonString);
											isSucc = true;
										}
										break;
									default:
										isSucc = false;
										ToastHelper.showToast(msg);
										break;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								} catch (JsonSyntaxException e) {
									e.printStackTrace();
								} finally {
									// The finally block runs after every parsed or unparsable
									// response, so the header update attempt and the spinner stop
									// always happen.
									refreshListView(isSucc, userInfo);
									swipeRefreshLayout.setRefreshing(false);
								}
							}

							@Override
							public void onFailure(String url, int errorNo,
									String errorMsg) {
								requestFailureToast();
								// A transport failure shows a toast, keeps the current header and
								// stops the spinner.
								refreshListView(false, null);
								swipeRefreshLayout.setRefreshing(false);
							}
						});
				request.post("https://api.news.example/v2/user/information.html", valuesMap);
			} else {
				if (swipeRefreshLayout != null) {
					swipeRefreshLayout.setRefreshing(false);
				}
			}
		} else {
			if (swipeRefreshLayout != null) {
				swipeRefreshLayout.setRefreshing(false);
			}
		}
	}

	/**
	 * Holds no state of its own; every broadcast it receives starts the same refetch as a
	 * pull-to-refresh.
	 */
	public class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			getUserInfoFromServer();
		}

	}

	private Handler mStopRefreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				refreshListView(false, null);
				break;
			default:
				break;
			}
		}
	};
	private Runnable mTimeOutTask = new Runnable() {

		@Override
		public void run() {
			Message hMsg = Message.obtain();
			hMsg.what = 1;
			if (mStopRefreshHandler != null) {
				mStopRefreshHandler.sendMessage(hMsg);
			}
		}
	};
}
