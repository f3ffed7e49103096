/*
 * Main screen of the news client. It hosts the bottom-tab fragments and swaps them with
 * changeFragment, while onCheckedChanged rearranges the shared title bar for each tab. On create
 * it starts update, push and feedback setup and binds a local service; that service's binder later
 * receives merged channel lists. It also starts a location client whose callback maps the city
 * onto a city channel through saveLocation and updateNewsFragment. A channel-editor popup loads
 * selected and unselected channels from the local database into two grids and moves items between
 * them with an animation; on dismiss it rewrites the channel table. Activity results are routed by
 * request code to the matching fragment or to the social login handler.
 */
package com.ralrelin;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelin.channel.DragAdapter;
import com.ralrelin.channel.OtherAdapter;
import com.ralrelin.discovery.DiscoveryFragment;
import com.ralrelin.listener.OnFragmentInteractionListener;
import com.ralrelin.listener.OnShowPopListener;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.MyDBHelper;
import com.ralrelin.model.channel.ChannelItem;
import com.ralrelin.model.news.CityItem;
import com.ralrelin.news.HotNewsAvtivity;
import com.ralrelin.news.NewsFragment;
import com.ralrelin.news.NewsSearchActivity;
import com.ralrelin.newsclient.R;
import com.ralrelin.subscribe.CustomSubscribeActivity;
import com.ralrelin.subscribe.SubscribeFragment;
import com.ralrelin.update.UpdateManager;
import com.ralrelin.usercenter.UserCenterFragment;
import com.ralrelin.usercenter.UserLoginActivity;
import com.ralrelin.utils.ScreenUtils;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.ralrelin.view.DragGrid;
import com.ralrelin.view.OtherGridView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.reflect.TypeToken;
import com.umeng.fb.FeedbackAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.update.UmengUpdateAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements OnFragmentInteractionListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnShowPopListener {
	private static final String LOG_TAG = MainActivity.class.getSimpleName();

	/**
	 * The overlay window is added through this activity's window manager and ends with it, so
	 * the layer and its flag belong to this instance.
	 */
	private boolean isNightReadingModel = false;
	private View layer = null;
	// 标题栏组件
	private ImageButton mTitleVolunteerBtn;
	private ImageView mTitleWeatherImage;
	private TextView mTitleWeatherText;
	private ImageButton mTitleRightBtn;
	private ImageView mTitleTextView;
	private RadioGroup mTitleSegmentedGroup;
	// 底部组件
	private RadioGroup mTabRadioGroup;
	/**
	 * Created on first use by getmFinalDb; go through that getter, since the field stays null
	 * until then.
	 */
	private FinalDb mFinalDb;

	/**
	 * The fragment now shown in the container, or null before the first changeFragment or after a
	 * switch to an id that yields no fragment. Result routing and channel updates check its
	 * runtime type.
	 */
	private Fragment mCurrentFragment;
	/**
	 * Fragment cache keyed by radio button id. Each fragment is created once and afterwards only
	 * hidden or shown, so its state survives tab switches.
	 */
	private Map<Integer, Fragment> mFragments = new TreeMap<Integer, Fragment>();

	//定位用到的相关变量
	private MyServices.MyBinder myBinder;
	private LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();

	/**
	 * Time of the last Back press that showed the exit toast. It starts at 0, so the first Back
	 * press always shows the toast rather than finishing.
	 */
	private long mExitTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_main);
		UpdateManager.checkUpdate(this);
		showGuideView();
		PushAgent.getInstance(this).onAppStart();
		String device_token = UmengRegistrar.getRegistrationId(this);
		Util.logD(LOG_TAG, "Device token:" + device_token);
		UmengUpdateAgent.setUpdateListener(null);
		UmengUpdateAgent.update(getApplicationContext());
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();
		agent.openFeedbackPush();

		// Views must be bound before the location callback or the service touch the title bar or
		// fragments.
		initView();
		// The binder arrives asynchronously in mConnection, so myBinder stays null until
		// onServiceConnected runs.
		bindService(new Intent(this, MyServices.class), mConnection, BIND_AUTO_CREATE);

		mLocationClient = new LocationClient(this);
		// Options are applied and the listener registered before start(), so the first fix already
		// uses them and reaches MyLocationListener.
		this.initLocationOption();
		mLocationClient.registerLocationListener(myListener);
		// Starts the location service by its action, restricted to this app's package so the
		// intent resolves only inside it.
		Intent it = new Intent();
		it.setAction("com.baidu.location.f");
		it.setPackage(getPackageName());
		startService(it);
		mLocationClient.start();
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.requestLocation();
		}
	}

	@Override
	protected void onDestroy() {
		// Undoes onCreate's setup: it stops the location service, stops the client, unregisters
		// the listener and unbinds the service.
		Intent it = new Intent();
		it.setAction("com.baidu.location.f");
		it.setPackage(getPackageName());
		stopService(it);
		mLocationClient.stop();
		mLocationClient.unRegisterLocationListener(myListener);
		if (mConnection != null) {
			unbindService(mConnection);
		}
		super.onDestroy();
	}

	private void showGuideView() {
		// The guide shows on first use, or when the stored version code is more than 10 below the
		// current one. With 100 stored and 111 current, 100 < 101 shows it; with 110 current, 100
		// < 100 does not.
		boolean fristUse = Util.readPreferences(this, "is_frist_use", true);
		int versionCode_old = Util.readPreferences(this, "VERSION_CODE", 0);
		int versionCode = Util.getVersionCode(this);
		if (fristUse || versionCode_old < versionCode - 10) {
			Intent intent = new Intent(this, GuideActivity.class);
			// Both preferences are written before the guide starts, so it appears once per
			// qualifying version.
			Util.writePreferences(this, "is_frist_use", false);
			Util.writePreferences(this, "VERSION_CODE", versionCode);
			startActivity(intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean is_handle = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A Back press that closes the channel popup also counts toward the double-press exit.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			// A second press within 2000 ms finishes. With the first press at t, a press at t+1500
			// exits, while one at t+2500 shows the toast again and restarts the window.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				ToastHelper.showToast(R.string.press_again_quit);
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			is_handle = true;
		} else {
			is_handle = super.onKeyDown(keyCode, event);
		}
		return is_handle;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
			case 1:
				// Result 10 brings back the full channel split. The merged list, selected items
				// first, goes to the service binder, so the service must already be connected.
				if (resultCode == 10) {
					List<ChannelItem> channelSelectedList = data.getParcelableArrayListExtra("channelSelectedList");
					List<ChannelItem> channelUnselectedList = data.getParcelableArrayListExtra("channelUnselectedList");
					List<ChannelItem> channelItems = new ArrayList<>();
					channelItems.addAll(channelSelectedList);
					channelItems.addAll(channelUnselectedList);
					myBinder.updateChannel(channelItems, true);
					if (mCurrentFragment instanceof NewsFragment) {
						((NewsFragment)mCurrentFragment).initViewPager(channelSelectedList);
					}
				} else if (resultCode == 21) {
					ChannelItem channelItem = new ChannelItem();
					channelItem.setLanmu_custom(1);
					channelItem.setChannelId(Integer.parseInt(data.getStringExtra("id")));
					channelItem.setChannelPic(data.getStringExtra("pic"));
					channelItem.setChannelOrder(data.getIntExtra("order", 0));
					channelItem.setName(data.getStringExtra("name"));
					channelItem.setNewsListInfix(data.getStringExtra("json"));
					updateNewsFragment(channelItem);
				}
				break;
			// Each request code is forwarded only when the matching fragment is the visible one;
			// otherwise the result is dropped.
			case 11:
				if (mCurrentFragment instanceof SubscribeFragment) {
					((SubscribeFragment) mCurrentFragment).onActivityResult(requestCode, resultCode, data);
				}
				break;
			// 9001 is the login started from the subscribe add button. The result also goes to the
			// cached user-center fragment, even when that fragment is hidden.
			case 9001:
				if (mCurrentFragment instanceof SubscribeFragment) {
					((SubscribeFragment) mCurrentFragment).onActivityResult(requestCode, resultCode, data);
				}
				Fragment fragment = mFragments.get(R.id.rb_tab_i);
				if (fragment != null && fragment instanceof UserCenterFragment) {
					((UserCenterFragment)fragment).onActivityResult(requestCode, resultCode, data);
				}
				break;
			case 9002:
				if (mCurrentFragment instanceof UserCenterFragment) {
					((UserCenterFragment)mCurrentFragment).onActivityResult(requestCode, resultCode, data);
				}
				break;
			case 9003:
				if (mCurrentFragment instanceof DiscoveryFragment) {
					((DiscoveryFragment)mCurrentFragment).onActivityResult(requestCode, resultCode, data);
				}
				break;
			// Any other code is offered to the social login service. A null handler means the code
			// is not one of its single sign-on requests.
			default:
				//根据requestCode获取对应的SsoHandler 
				UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
				UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
				if (ssoHandler != null) {
					ssoHandler.authorizeCallBack(requestCode, resultCode, data);
				}
				break;
		}
		// The base class gets every result after the routing above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onFragmentInteraction(Uri uri) {
		// Only logs the uri and warns when it has no fragment part; no other action is taken.
		Util.logD(LOG_TAG, "Main Activity uri:" + (uri == null ? "null" : uri.toString()));
		String fragment = uri == null ? null : uri.getFragment();
		if (fragment == null) {
			Util.logE(LOG_TAG, "must set fragment with android.net.Uri.fromParts(String scheme, String ssp, String fragment)");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_main_title_bar_weather:
				Intent intent = new Intent(MainActivity.this, HotNewsAvtivity.class);
				startActivity(intent);
				break;
			case R.id.ibtn_main_title_bar_right: {
				Intent intent2 = new Intent(this, NewsSearchActivity.class);
				if (intent2 != null) {
					startActivity(intent2);
				}
			}
			break;
			case R.id.dingyue_title_add_btn:
				// Without stored user info or an id, login is started first (request 9001);
				// otherwise the subscription editor opens (request 11).
				if (getUserInfo() == null || getUserInfo().getId() == null) {
					Intent i = new Intent(MainActivity.this, UserLoginActivity.class);
					startActivityForResult(i, 9001);
				} else {
					Intent i = new Intent(MainActivity.this, CustomSubscribeActivity.class);
					startActivityForResult(i, 11);
				}
				break;
		}
	}

	/**
	 * Night mode adds or removes a full-screen, non-touchable translucent window, so touches still
	 * reach the activity.
	 */
	public void switchNightReadingModel() {
		if (layer == null) {
			layer = LayoutInflater.from(this).inflate(R.layout.translucent_layer, null);
		}
		WindowManager windowMgr = getWindowManager();
		if (isNightReadingModel) {
			windowMgr.removeViewImmediate(layer);
		} else {
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.UNKNOWN);
			windowMgr.addView(layer, lp);
		}
		isNightReadingModel = !isNightReadingModel;
	}

	/**
	 * Looks up the platform's status_bar_height dimension by name and returns its pixel size, or 0
	 * when the resource is not found.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
				"android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
    /**
     * The popup grid, its adapter and the popup itself are rebuilt on every showPop.
     */
    private  OtherAdapter otherAdapter;
    private OtherGridView otherGridView;
    private PopupWindow popupWindow;
    /**
     * The layout from main_title_layout is shown only on the subscribe tabs; title_layout is the
     * whole title bar, hidden on the rb_tab_i tab.
     */
    private RelativeLayout layout;
	private ImageView add_btn;
	private RelativeLayout title_layout;
	private void initTitle() {
		add_btn = (ImageView) findViewById(R.id.dingyue_title_add_btn);
		add_btn.setOnClickListener(this);
		layout = (RelativeLayout) findViewById(R.id.main_title_layout);
		title_layout = (RelativeLayout) findViewById(R.id.include_main_title_bar);
		View v = findViewById(R.id.main_title_bar);
		// Build.VERSION.SDK is a string, so it is parsed here. Below API 21 the status-bar spacer
		// view is hidden.
		int android_version = Integer.parseInt(Build.VERSION.SDK);
		if (android_version < 21) {
			v.setVisibility(View.GONE);
		} else {
			// From API 21 the status bar is made translucent and the spacer is sized to its
			// height, so the title bar is drawn below the status bar.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			v.setVisibility(View.VISIBLE);
			float density = getResources().getDisplayMetrics().density;
			int statusBarHeight = getStatusBarHeight();
			ViewGroup.LayoutParams lp =  v.getLayoutParams();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = statusBarHeight;
			v.setLayoutParams(lp);
		}
		mTitleTextView = (ImageView) findViewById(R.id.tv_main_title_bar_title);
		mTitleTextView.setImageResource(R.drawable.ic_news_title);
		mTitleVolunteerBtn = (ImageButton) findViewById(R.id.ibtn_main_title_bar_volunteer);
		mTitleWeatherImage = (ImageView) findViewById(R.id.iv_main_title_bar_weather);
		mTitleWeatherText = (TextView) findViewById(R.id.tv_main_title_bar_weather);
		mTitleRightBtn = (ImageButton) findViewById(R.id.ibtn_main_title_bar_right);
		mTitleVolunteerBtn.setOnClickListener(this);
		mTitleWeatherImage.setOnClickListener(this);
		mTitleRightBtn.setOnClickListener(this);
	}

	private void initView() {
		initTitle();
		mTabRadioGroup = (RadioGroup) findViewById(R.id.rg_tab);
		mTabRadioGroup.setOnCheckedChangeListener(this);

		mTitleSegmentedGroup = (RadioGroup) findViewById(R.id.sg_main_title_segment);
		mTitleSegmentedGroup.setOnCheckedChangeListener(this);
		// The segmented group is hidden until the subscribe tab is chosen.
		mTitleSegmentedGroup.setVisibility(View.GONE);

		// 加载默认界面
		changeFragment(R.id.rb_tab_news);
	}

	/**
	 * Creates the fragment for an id on first request and caches it, then hides the current
	 * fragment and shows or adds the new one in a single transaction. An id outside the switch
	 * yields null: nothing is cached, the current fragment is hidden, and mCurrentFragment becomes
	 * null.
	 */
	private void changeFragment(int index) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();

		Fragment fragment = mFragments.get(index);
		if (fragment == null) {
			switch (index) {
				case R.id.rb_tab_news:
					// The first news fragment takes its channel list from the launching intent's
					// extra, which may be absent.
					ArrayList<ChannelItem> channelItems = getIntent().getParcelableArrayListExtra("channelSelectedList");
					fragment = NewsFragment.newInstance(channelItems);
					break;
				case R.id.rb_tab_discovery:
					fragment = new DiscoveryFragment();
					break;
				case R.id.rb_tab_i:
					fragment = new UserCenterFragment();
					break;
				case R.id.rb_subscribe_left_btn:
				case R.id.rb_subscribe_right_btn:
					fragment = SubscribeFragment.newInstance(index);
					break;
			}
			if (fragment != null) {
				mFragments.put(index, fragment);
			}
		}

		// Choosing the fragment already shown commits nothing, so the transaction begun above is
		// simply dropped.
		if (fragment != mCurrentFragment) {
			if (mCurrentFragment != null) {
				transaction.hide(mCurrentFragment);
			}
			if (fragment != null) {
				if (fragment.isAdded()) {
					transaction.show(fragment);
				} else {
					transaction.add(R.id.fl_fragment_container, fragment);
				}
			}
			// Committing while allowing state loss means a switch made after state is saved does
			// not throw, but it may not survive a restore.
			transaction.commitAllowingStateLoss();
			mCurrentFragment = fragment;
		}
	}

	/**
	 * The city is matched by prefix against the names in the raw city list, and the first match
	 * wins. A located name like "XCity" matches an entry "X". With no match, or a null or empty
	 * city, nothing is passed on.
	 */
	private void saveLocation(String city) {

		// The raw city list is read and decoded again on each call.
		String json = Util.getFromRaw(this, R.raw.anhui_city_info);
		Type type = new TypeToken<List<CityItem>>() {
		}.getType();
		List<CityItem> cityChannelItems = (List<CityItem>) Util.decodeJSON(json, type);
		ChannelItem channelItem1 = new ChannelItem();
		if (!TextUtils.isEmpty(city)) {
			for (CityItem channelItem : cityChannelItems) {
				if (city.startsWith(channelItem.getCity_name())) {
					// city_id is stored as text and must parse as an int.
					channelItem1.setChannelId(Integer.parseInt(channelItem.getCity_id()));
					channelItem1.setChannelOrder(channelItem.getCity_order());
					channelItem1.setChannelPic(channelItem.getCity_pic());
					channelItem1.setLanmu_custom(1);
					channelItem1.setName(channelItem.getCity_name());
					channelItem1.setNewsListInfix(channelItem.getCity_json());
					channelItem1.setChannelPic(channelItem.getCity_pic());
					updateNewsFragment(channelItem1);
					break;
				}
			}
		}
	}

	/**
	 * Copies the new channel into the first stored row that is custom or has a channelId from 31
	 * to 47, unless that row's id equals the new item's id. The visible news fragment then
	 * refreshes its city channel; when another tab is showing, only the database changes.
	 */
	private void updateNewsFragment(ChannelItem channelItem) {
		String name = channelItem.getName();
		int id = channelItem.getId();
		// A fresh database handle is used here rather than the cached mFinalDb.
		FinalDb finaldb = MyDBHelper.createDB();
		List<ChannelItem> channelSelectedList = finaldb.findAllByWhere(ChannelItem.class, "lanmu_custom=1 or (channelId>=31 and channelId<48)");
		if (channelSelectedList != null && channelSelectedList.size() > 0) {
			ChannelItem item = channelSelectedList.get(0);
			if (item.getId() != id) {
				item.setName(name);
				item.setChannelId(channelItem.getChannelId());
				item.setLanmu_custom(channelItem.getLanmu_custom());
				item.setChannelPic(channelItem.getChannelPic());
				item.setNewsListInfix(channelItem.getNewsListInfix());
				finaldb.update(item);
			}
		}

		if (mCurrentFragment instanceof NewsFragment) {
			((NewsFragment) mCurrentFragment).updateCityChannel(channelItem);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// menuTitleId is set in each case and applied as the title image after the switch.
		int menuTitleId = R.string.app_name;

		switch (checkedId) {
			case R.id.rb_tab_news:
				layout.setVisibility(View.GONE);
				menuTitleId = R.drawable.ic_news_title;
				title_layout.setVisibility(View.VISIBLE);
				mTitleTextView.setVisibility(View.VISIBLE);
				mTitleVolunteerBtn.setVisibility(View.GONE);
				mTitleSegmentedGroup.setVisibility(View.GONE);
				mTitleRightBtn.setVisibility(View.VISIBLE);
				mTitleRightBtn.setImageResource(R.drawable.selector_btn_search);
				mTitleWeatherImage.setVisibility(View.VISIBLE);
				mTitleWeatherText.setVisibility(View.VISIBLE);
				changeFragment(checkedId);
				break;
			case R.id.rb_tab_subscribe:
				layout.setVisibility(View.VISIBLE);
				title_layout.setVisibility(View.VISIBLE);
				menuTitleId = R.drawable.ic_news_title;
				mTitleTextView.setVisibility(View.VISIBLE);
				mTitleVolunteerBtn.setVisibility(View.GONE);
				mTitleSegmentedGroup.setVisibility(View.VISIBLE);
				mTitleRightBtn.setVisibility(View.VISIBLE);
				mTitleRightBtn.setImageResource(R.drawable.selector_btn_search);
				mTitleWeatherImage.setVisibility(View.VISIBLE);
				mTitleWeatherText.setVisibility(View.VISIBLE);
				// The subscribe tab opens whichever segment is checked. With none checked the id
				// is -1, so changeFragment hides the current fragment and shows nothing.
				changeFragment(mTitleSegmentedGroup.getCheckedRadioButtonId());
				break;
			case R.id.rb_tab_discovery:
				layout.setVisibility(View.GONE);
				title_layout.setVisibility(View.VISIBLE);
				menuTitleId = R.drawable.ic_discovery_title;
				mTitleTextView.setVisibility(View.VISIBLE);
				mTitleVolunteerBtn.setVisibility(View.GONE);
				mTitleSegmentedGroup.setVisibility(View.GONE);
				mTitleRightBtn.setVisibility(View.GONE);
				mTitleWeatherImage.setVisibility(View.INVISIBLE);
				mTitleWeatherText.setVisibility(View.INVISIBLE);
				changeFragment(checkedId);
				break;
			case R.id.rb_tab_i:
				layout.setVisibility(View.GONE);
				title_layout.setVisibility(View.GONE);
				menuTitleId = R.string.i;
				mTitleTextView.setVisibility(View.INVISIBLE);
				mTitleVolunteerBtn.setVisibility(View.GONE);
				mTitleSegmentedGroup.setVisibility(View.GONE);
				mTitleRightBtn.setVisibility(View.VISIBLE);
				mTitleWeatherImage.setVisibility(View.INVISIBLE);
				mTitleWeatherText.setVisibility(View.INVISIBLE);
				// On this tab the right button shows the settings image instead of the search
				// image.
				mTitleRightBtn.setImageResource(R.drawable.btn_settings_selector);
				changeFragment(checkedId);
				break;
			case R.id.rb_subscribe_left_btn:
				layout.setVisibility(View.VISIBLE);
				title_layout.setVisibility(View.VISIBLE);
				menuTitleId = R.drawable.ic_news_title;
				mTitleTextView.setVisibility(View.VISIBLE);
				mTitleVolunteerBtn.setVisibility(View.GONE);
				mTitleSegmentedGroup.setVisibility(View.VISIBLE);
				mTitleRightBtn.setVisibility(View.VISIBLE);
				mTitleRightBtn.setImageResource(R.drawable.selector_btn_search);
				mTitleWeatherImage.setVisibility(View.VISIBLE);
				mTitleWeatherText.setVisibility(View.VISIBLE);
				changeFragment(checkedId);
				break;
			case R.id.rb_subscribe_right_btn:
				layout.setVisibility(View.VISIBLE);
				title_layout.setVisibility(View.VISIBLE);
				menuTitleId = R.drawable.ic_news_title;
				mTitleTextView.setVisibility(View.VISIBLE);
				mTitleVolunteerBtn.setVisibility(View.GONE);
				mTitleSegmentedGroup.setVisibility(View.VISIBLE);
				mTitleRightBtn.setVisibility(View.VISIBLE);
				mTitleRightBtn.setImageResource(R.drawable.selector_btn_search);
				mTitleWeatherImage.setVisibility(View.VISIBLE);
				mTitleWeatherText.setVisibility(View.VISIBLE);
				changeFragment(checkedId);
				break;
		}
		if (mTitleTextView != null) {
			mTitleTextView.setImageResource(menuTitleId);
		}
	}

	@Override
	public void showPop() {
		View popupWindow_view = LayoutInflater.from(this).inflate(
				R.layout.channel, null);
		this.initPop(popupWindow_view);
		initData();

		this.popupWindow = new PopupWindow(popupWindow_view);
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setTouchable(true);
		this.popupWindow.setFocusable(true);
		// A background drawable is set so that outside touches can dismiss the popup.
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		this.popupWindow.setAnimationStyle(android.R.animator.fade_in);
		popupWindow.setWidth(ScreenUtils.getScreenWidth(this));
		View parent = findViewById(R.id.include_main_title_bar);
		// The height is the screen height minus the status bar and 45 more pixels.
		popupWindow.setHeight(ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusHeight(this) - 45);
		// Placement depends on the exact API level. API 24 places the popup by window coordinates
		// just below the title bar, API 25 uses wrap-content height with a drop-down, and other
		// levels use a plain drop-down.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
			int[] location = new int[2];
			parent.getLocationInWindow(location);
			popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, location[1] + parent.getHeight());
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
			popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			popupWindow.showAsDropDown(parent);
		} else {
			popupWindow.showAsDropDown(parent);
		}
		this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				ArrayList<ChannelItem> userList = new ArrayList<>();
				userList.addAll(userAdapter.getChannnelLst());
				ArrayList<ChannelItem> otherList = new ArrayList<>();
				otherList.addAll(otherAdapter.getChannnelLst());
				// isSame must run before saveChannel, because saveChannel rewrites the rows that
				// isSame compares against.
				boolean bool = isSame(userList);
				saveChannel(userList, otherList);
				List<ChannelItem> channelItems = new ArrayList<>();
				channelItems.addAll(userList);
				channelItems.addAll(otherList);
				myBinder.updateChannel(channelItems, true);
				// The pager is rebuilt only when the selected list differs from what was stored
				// before.
				if (mCurrentFragment instanceof NewsFragment && !bool) {
					((NewsFragment) mCurrentFragment).initViewPager(userList);
				}
			}
		});
	}

	/**
	 * Compares the stored rows with selected=1, in query order, position by position with
	 * ChannelItem.equals. Any difference in size gives false, as does the same items in a
	 * different order.
	 */
	public boolean isSame(ArrayList<ChannelItem> userList) {
		boolean same = true;
		FinalDb finalDb = getmFinalDb();
		List<ChannelItem> channelItems = finalDb.findAllByWhere(ChannelItem.class, "selected=1");
		if (channelItems.size() == userList.size()) {
			for (int i = 0; i < userList.size(); i++) {
				if (!channelItems.get(i).equals(userList.get(i))) {
					same = false;
					break;
				}
			}
		} else {
			same = false;
		}
		return same;
	}
	/**
	 * Replaces the whole channel table. Selected items are saved first with orders 0, 1, 2 and so
	 * on, then the others continue the count; three selected and two others get orders 0 to 4.
	 * Items are read from the adapters, and the passed lists give only the counts.
	 */
	private void saveChannel(List<ChannelItem>userList, List<ChannelItem>otherList){
		FinalDb finalDb = getmFinalDb();
		finalDb.deleteAll(ChannelItem.class);
		// 循环保存
		int order = 0;
		int count = userList.size();
		for (int i = 0; i < count; i++) {
			ChannelItem channelItem = userAdapter.getChannnelLst().get(i);
			channelItem.setChannelOrder(order);
			order++;
			finalDb.save(channelItem);
		}

		count = otherList.size();
		for (int i = 0; i < count; i++) {
			ChannelItem channelItem = otherAdapter.getChannnelLst().get(i);
			channelItem.setChannelOrder(order);
			order++;
			finalDb.save(channelItem);
		}
	}

	public void initPop(View popupWindow_view) {

		userGridView = (DragGrid)popupWindow_view.findViewById(R.id.userGridView);
		otherGridView = (OtherGridView)popupWindow_view.findViewById(R.id.otherGridView);
		ImageView img = (ImageView) popupWindow_view.findViewById(R.id.img_pop_exit);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		}) ;
		userGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
				// 如果点击的时候，之前动画还没结束，那么就让点击事件无效
				if (isMove) {
					return;
				}
				final DragAdapter dragAdapter = (DragAdapter) parent.getAdapter();
				final ChannelItem channel = dragAdapter.getItem(position);
				// Only channels with a nonzero id that are not custom and whose id lies outside 31
				// to 47 can leave the user grid; any other tap returns here.
				if (channel.getChannelId() != 0 && channel.getLanmu_custom() != 1 && (channel.getChannelId() < 31 || channel.getChannelId() > 47)) {

				} else {
					return;
				}
				//获取移动的VIEW
				final ImageView moveImageView = getView(view);
				if (moveImageView != null) {
					TextView newTextView = (TextView) view.findViewById(R.id.text_item);
					final int[] startLocation = new int[2];
					newTextView.getLocationInWindow(startLocation);
					// The channel is marked unselected and appended to the other adapter, which is
					// switched with setVisible(false) until the move ends.
					channel.setSelected(0);
					otherAdapter.setVisible(false);
					//添加到最后一个
					otherAdapter.addItem(channel);
					// The 50 ms delay lets the other grid lay out its new last child before its
					// position is measured. Any failure here (such as that child not laid out yet)
					// skips the animation, and the move completes at once.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							try {
								int[] endLocation = new int[2];
								//获取终点的坐标
								otherGridView.getChildAt(otherGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
								MoveAnim(moveImageView, startLocation ,endLocation, channel,userGridView);
								// The source position is only marked here; MoveAnim's end callback
								// removes it through userAdapter.remove().
								userAdapter.setRemove(position);
							} catch (Exception localException) {
								otherAdapter.setVisible(true);
								otherAdapter.notifyDataSetChanged();
								userAdapter.setRemove(position);
								userAdapter.remove();
							}
						}
					}, 50L);
				}
			}
		});
		// 点击OtherGridView(其它频道)的监听
		otherGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
				//获取移动的VIEW
				final ImageView moveImageView = getView(view);
				if (moveImageView != null) {
					TextView newTextView = (TextView) view.findViewById(R.id.text_item);
					final int[] startLocation = new int[2];
					newTextView.getLocationInWindow(startLocation);
					final OtherAdapter clickedAdapter = (OtherAdapter) parent.getAdapter();
					final ChannelItem channel = clickedAdapter.getItem(position);//获取点击的频道内容
					userAdapter.setVisible(false);
					//添加到最后一个
					channel.setSelected(1);
					userAdapter.addItem(channel);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							try {
								int[] endLocation = new int[2];
								//获取终点的坐标
								userGridView.getChildAt(userGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);
								MoveAnim(moveImageView, startLocation, endLocation, channel, otherGridView);
								otherAdapter.setRemove(position);
							} catch (Exception localException) {
								// As above: without the end cell the move completes at once.
								userAdapter.setVisible(true);
								userAdapter.notifyDataSetChanged();
								otherAdapter.setRemove(position);
								otherAdapter.remove();
							}
						}
					}, 50L);

				}
			}
		});
	}

	/**
	 * Queries both channel sets again and builds new adapters each time the popup opens, so each
	 * edit starts from the stored state.
	 */
	private void initData() {
		FinalDb finalDb = getmFinalDb();
		userChannelList = finalDb.findAllByWhere(ChannelItem.class, "selected=1");
		otherChannelList = finalDb.findAllByWhere(ChannelItem.class, "selected=0");
		userAdapter = new DragAdapter(this, userChannelList);
		userGridView.setAdapter(userAdapter);
		otherAdapter = new OtherAdapter(this, otherChannelList);
		otherGridView.setAdapter(otherAdapter);
	}
	/**
	 * Returns one database handle per activity, creating it on first call.
	 */
	public FinalDb getmFinalDb() {
		if (mFinalDb == null) {
			mFinalDb = MyDBHelper.createDB();
		}
		return mFinalDb;
	}

	/**
	 * 用VIEW的绘图缓存生成一个用于移动的ImageView
	 */
	private ImageView getView(View view) {
		// Old cache is dropped first so the snapshot reflects the item's current look. The bitmap
		// is copied while the cache is still enabled.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cache = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(this);
		iv.setImageBitmap(cache);
		return iv;
	}

	/**
	 * Animates a snapshot of the tapped item from the start cell to the end cell for 300 ms on an
	 * overlay in the decor view. The end callback then completes the move in the adapters.
	 */
	private void MoveAnim(View moveView, int[] startLocation, int[] endLocation, final ChannelItem moveChannel, final GridView clickGridView) {
		int[] initLocation = new int[2];
		//获取传递过来的VIEW的坐标
		moveView.getLocationInWindow(initLocation);
		//得到要移动的VIEW,并放入对应的容器中
		final ViewGroup moveViewGroup = getMoveViewGroup();
		final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
		//创建移动动画
		TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1],endLocation[1]);
		moveAnimation.setDuration(300L);//动画时间
		//动画配置
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false);//动画效果执行完毕后，View对象不保留在终止的位置
		moveAnimationSet.addAnimation(moveAnimation);
		mMoveView.startAnimation(moveAnimationSet);
		// isMove stays true from animation start to end, and while it is true user-grid taps are
		// ignored.
		moveAnimationSet.setAnimationListener(new Animation.AnimationListener(){
			@Override
			public void onAnimationStart(Animation animation) {
				isMove = true;
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				moveViewGroup.removeView(mMoveView);
				// 判断点击的是DragGrid还是OtherGridView
				if (clickGridView instanceof DragGrid) {
					otherAdapter.setVisible(true);
					otherAdapter.notifyDataSetChanged();
					userAdapter.remove();
				} else {
					userAdapter.setVisible(true);
					userAdapter.notifyDataSetChanged();
					otherAdapter.remove();
				}
				isMove = false;
			}
		});
	}

	/**
	 * 创建移动的ITEM对应的ViewGroup布局容器
	 */
	private ViewGroup getMoveViewGroup() {
		ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
		LinearLayout moveLinearLayout = new LinearLayout(this);
		moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		moveViewGroup.addView(moveLinearLayout);
		return moveLinearLayout;
	}

	/**
	 * 将要移动的VIEW，添加到这个对应的ViewGroup布局容器当中
	 */
	private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
		int x = initLocation[0];
		int y = initLocation[1];
		viewGroup.addView(view);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		view.setLayoutParams(mLayoutParams);
		return view;
	}

	/**
	 * 把服务端频道中list1没有的加入list1，保存并重建新闻页
	 */
	public void findDiff(final List<ChannelItem> list1) {
		// Runs on a worker thread because the server request below is synchronous.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = "http://m.data.newsportal.example/v2/home/daohang.html";
				Object o = new HttpRequest().getSync(url);
				try {
					// The response is expected as a JSON object holding a "data" array of
					// channels. A parse failure skips the merge, but the finally block still runs.
					JSONObject jsonObject = new JSONObject(String.valueOf(o));
					JSONArray data = jsonObject.optJSONArray("data");
					List<ChannelItem> list2 = Util.decodeJSONARRAY(data.toString(), ChannelItem.class);
					boolean flag = true;
					int index = 0;
					for (int i = 0; i < list2.size(); i++) { // 拿list1和list2比较
						for (int j = 0; j < list1.size(); j++) {
							if (list2.get(i).getChannelId() == list1.get(j).getChannelId()) { // 如果存在
								flag = false;
								break;
							} else {
								flag = true;
								index = i;
							}
						}
						if (flag) { // 如果不存在list1中，则将list2中的元素index添加到list1中
							list1.add(list2.get(index));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					// Whatever the fetch outcome, each item in list1 is saved and the selected
					// ones are collected in list.
					for (ChannelItem item : list1) {
						FinalDb finalDb = MyDBHelper.createDB();
						finalDb.save(item);
						if (item.getSelected() == 1) {
							list.add(item);
						}
					}
					final Fragment newsFragment = NewsFragment.newInstance(list);
					// The new news fragment only replaces a cached entry; it is not shown until
					// the news tab is switched to again through changeFragment.
					if (mFragments.get(R.id.rb_tab_news) != null) {
						mFragments.remove(R.id.rb_tab_news);
						mFragments.put(R.id.rb_tab_news, newsFragment);
					}
				}
			}
		}).start();
	}

	/**
	 * Filled from the database by initData each time the popup opens.
	 */
	private List<ChannelItem> otherChannelList = new ArrayList<ChannelItem>(); // 其它栏目
	private List<ChannelItem> userChannelList = new ArrayList<ChannelItem>(); // 我的栏目
	private DragGrid userGridView; // 用户选择的频道
	private DragAdapter userAdapter; // 用户栏目的对应的adapter，可以拖动
	/**
	 * True while a move animation is running.
	 */
	boolean isMove = false;
	/**
	 * Collects selected channels for the news fragment built in findDiff.
	 */
	private ArrayList<ChannelItem> list = new ArrayList<ChannelItem>();

	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Stores the binder for later channel updates and starts the ad download as soon as
			// the service connects.
			myBinder = (MyServices.MyBinder) service;
			myBinder.downloadAD();
		}
	};

	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A fix stores latitude and longitude as floats, plus city code and name, in
			// preferences, and maps the city onto a channel. It then stops the client, so the
			// repeating scan ends after the first non-null result.
			if (location != null) {
				Double geoLat = location.getLatitude();
				Double geoLng = location.getLongitude();
				String strcity = location.getCity();
				location.getProvince();
				String strcitycode = location.getCityCode();
				Util.writePreferences(MainActivity.this, "city_location_lat", geoLat.floatValue());
				Util.writePreferences(MainActivity.this, "city_location_lng", geoLng.floatValue());
				Util.writePreferences(MainActivity.this, "city_code", strcitycode);
				Util.writePreferences(MainActivity.this, "city_name", strcity);
				Util.logE(LOG_TAG, "lat:" + geoLat + ", lng:" + geoLng + ", city:" + strcity + ", cityCode:" + strcitycode);
				saveLocation(strcity);
				mLocationClient.stop();
			} else {
				// A null location passes null on, which matches no city, and the client keeps
				// scanning.
				saveLocation(null);
			}
		}
	}

	/**
	 * Must run before start(). The scan span asks for a new fix every 5000 ms until the listener
	 * stops the client, and address details are requested so that a city name is returned.
	 */
	private void initLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
		option.setCoorType("bd09ll");//设置返回的定位结果坐标系
		option.setScanSpan(5000);//设置发起定位请求的间隔
		option.setIsNeedAddress(true);//设置需要地址信息
		option.setNeedDeviceDirect(false);//设置不需要设备方向结果
		mLocationClient.setLocOption(option);
	}
}
