/*
 * Builds a pull-to-refresh list of discovery entries, three per row, from a JSON list fetched from
 * a server, and routes each tap by the entry's URL. getFromServer runs on pull-down, and from
 * onResume when no rows exist yet. A non-empty response is cached under its URL and drawn by
 * initItemsLayout. Failures, exceptions and empty lists fall back to getFromFile, which reads and
 * decodes that cache on a background thread. Three fixed URLs open ExplodeActivity, the QR scanner
 * or DigitalNewspaperListActivity, and other entries open in WebViewActivity.
 */
package com.ralrelin.discovery;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrelin.BaseFragment;
import com.ralrelin.MyApplication;
import com.ralrelin.WebViewActivity;
import com.ralrelin.digitalnewspaper.DigitalNewspaperListActivity;
import com.ralrelin.model.HttpBitmap;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.discovery.DiscoveryModel;
import com.ralrelin.model.discovery.DiscoveryModel.DiscoveryInfo;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.tallalix.zbar.scan.CaptureActivity;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass. Use the
 * {@link DiscoveryFragment#newInstance} factory method to create
 * an instance of this fragment.
 */
public class DiscoveryFragment extends BaseFragment implements View.OnClickListener {
	
	/**
	 * onClick matches a tapped entry's URL against these three exact values; any other URL is
	 * opened as a web page.
	 */
	private final static String RALRELIN_OPEN_QRCODE = "ralrelin://openqrcode";
	private final static String RALRELIN_OPEN_E_PAPER = "ralrelin://openepaper";
	private final static String RALRELIN_OPEN_BROKEN = "ralrelin://openbroken";

	private PtrFrameLayout mPtrFrameLayout;
	private ScrollView mScrollView;
	private LinearLayout mItemLayout;
	
	/**
	 * Use this factory method to create a new instance of
	 * this fragment.
	 *
	 * @return A new instance of fragment DiscoveryFragment.
	 */
	public static DiscoveryFragment newInstance() {
		DiscoveryFragment fragment = new DiscoveryFragment();
		return fragment;
	}

	public DiscoveryFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// nothing to do
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view=inflater.inflate(R.layout.fragment_help_you, container, false);
		mPtrFrameLayout = (PtrFrameLayout) view.findViewById(R.id.pcfl_scroll_view_ptr_frame);
		mScrollView = (ScrollView) view.findViewById(R.id.sv_discovery_scroll);
		mItemLayout = (LinearLayout) view.findViewById(R.id.ll_discovery_layout);
		
		// Keeps the refresh header visible for at least 500 ms, even when the response arrives
		// sooner.
		mPtrFrameLayout.setLoadingMinTime(500);
		mPtrFrameLayout.setPtrHandler(new PtrHandler() {

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull counts as a refresh only when the scroll view is at its top, so ordinary
				// scrolling is not taken for a pull.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				getFromServer();
			}
		});
		
		return view;
	}

	@Override
	public void onResume() {
		// A refresh starts on resume only while no rows have been drawn; it is posted 150 ms later
		// on the frame layout, and autoRefresh reaches getFromServer through onRefreshBegin.
		if (mItemLayout != null && mItemLayout.getChildCount() <= 0) {
			mPtrFrameLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPtrFrameLayout.autoRefresh(false);
				}
			}, 150);
		}
		
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		// Only views that initItemsLayout tagged with a DiscoveryInfo are handled; taps on any
		// other view do nothing.
		Object obj = v.getTag();
		if (obj instanceof DiscoveryInfo) {
			DiscoveryInfo info = (DiscoveryInfo) obj;
			String url = info.getUrl();
			int columnId = info.getId();
			if (RALRELIN_OPEN_BROKEN.equals(url)) {
				// 打开拍砖页面
				Intent intent = new Intent(getmActivity(), ExplodeActivity.class);
				intent.putExtra("title", info.getText());
				startActivity(intent);
			} else if (RALRELIN_OPEN_QRCODE.equals(url)) {
				// 打开二维码扫描页面
				if (Util.isCameraAvailable(getmActivity())) {
					Intent intent = new Intent(getmActivity(), CaptureActivity.class);
					// 9003 is the request code that onActivityResult matches to read the scan
					// result.
					startActivityForResult(intent, 9003);
				} else {
					ToastHelper.showToast(R.string.camera_unavailable_check_settings, Toast.LENGTH_LONG);
				}
			} else if (RALRELIN_OPEN_E_PAPER.equals(url)) {
				// 打开数字报页面
				Intent intent = new Intent(getmActivity(), DigitalNewspaperListActivity.class);
				intent.putExtra("title", info.getText());
				startActivity(intent);
			} else {
				// 其他功能
				if (!Util.isNetworkOpen()) {
					ToastHelper.showToast(R.string.network_ungeilivable);
				} else {
					// Column id 6 needs the saved city coordinates appended to its URL. A missing
					// value reads as -1, and any value not above zero shows a location error and
					// opens nothing. For url "u?a=1", lng 117.2 and lat 31.8, the result is
					// "u?a=1&x=117.200000&y=31.800000": %f prints six decimals, and Locale.US
					// keeps the dot as the decimal separator.
					if (columnId == 6) {
						float lng = Util.readPreferences(getmActivity(), "city_location_lng", -1f);
						float lat = Util.readPreferences(getmActivity(), "city_location_lat", -1f);
						if (lng > 0 && lat > 0) {
							String mViewSpotUrl = "%1$s&x=%2$f&y=%3$f";
							url = String.format(Locale.US, mViewSpotUrl, url, lng, lat);
							Util.logD("HYF", "in onClick() viewSpot:" + url);
						} else {
							ToastHelper.showToast(R.string.location_failed);
							return;
						}
					}
					
					/** MobClick */
					Map<String, String> map = new HashMap<String, String>();
					// Records an analytics event carrying the column id before the page opens.
					map.put("AHNNewsCloumnId", String.valueOf(columnId));
					MobclickAgent.onEvent(getmActivity(), "ahn_android_click_help_search", map);
					
					Intent intent = new Intent();
					intent.putExtra("url", url);
					intent.putExtra("title", info.getText());
					intent.setClass(getmActivity(), WebViewActivity.class);
					startActivity(intent);
				}
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 9003: // 来自二维码扫描的返回
			if (resultCode == Activity.RESULT_OK) {
				// On RESULT_OK the scanned text is passed to ScanDetailActivity as the "data"
				// extra. On cancel, the scanner's error text is shown only if it sent a non-empty
				// one.
				String result = data.getStringExtra("SCAN_RESULT");
				Intent intent = new Intent(getmActivity(), ScanDetailActivity.class);
				intent.putExtra("data", result);
				startActivity(intent);
			} else if (resultCode == Activity.RESULT_CANCELED && null != data) {
				String errorInfo = data.getStringExtra("ERROR_INFO");
				if (!TextUtils.isEmpty(errorInfo)) {
					ToastHelper.showToast(errorInfo, Toast.LENGTH_LONG);
				}
			}
			break;

		default:
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 向布局中添加每行的View
	 */
	public void initItemsLayout(List<DiscoveryInfo> items) {
		// remove all items first
		mItemLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getmActivity());
		// One HttpBitmap loads every image drawn in this call.
		HttpBitmap httpBitmap = new HttpBitmap(getmActivity());
		// The index also advances inside the body, so each pass fills one row with up to three
		// entries and stops at the end of the list. With 7 items the rows hold 3, 3 and 1, and the
		// unused slots of the last row keep their inflated state.
		for (int i = 0, size = items.size(); i < size; i++) {
			// add a row
			View row = inflater.inflate(R.layout.help_you_row_layout, mItemLayout, false);
			mItemLayout.addView(row);
			
			// 第一个图片
			DiscoveryInfo info = items.get(i);
			ImageView iv = (ImageView) row.findViewById(R.id.iv_help_you_row_image_1);
			TextView tv = (TextView) row.findViewById(R.id.tv_help_you_row_text_1);
			httpBitmap.display(iv, info.getImg());
			tv.setText(info.getText());
			iv.setTag(info);
			iv.setOnClickListener(this);
			
			// The pre-increment moves to the next entry within the same row; after the third slot,
			// the loop's own i++ starts the next row.
			if (++i >= size) {
				break;
			}
			
			// 第二个图片
			info = items.get(i);
			iv = (ImageView) row.findViewById(R.id.iv_help_you_row_image_2);
			tv = (TextView) row.findViewById(R.id.tv_help_you_row_text_2);
			httpBitmap.display(iv, info.getImg());
			tv.setText(info.getText());
			iv.setTag(info);
			iv.setOnClickListener(this);
			
			if (++i >= size) {
				break;
			}
			
			// 第三个图片
			info = items.get(i);
			iv = (ImageView) row.findViewById(R.id.iv_help_you_row_image_3);
			tv = (TextView) row.findViewById(R.id.tv_help_you_row_text_3);
			httpBitmap.display(iv, info.getImg());
			tv.setText(info.getText());
			iv.setTag(info);
			iv.setOnClickListener(this);
			
		} // end of for
	}
	
	/**
	 * 解析返回的JSON串
	 */
	private List<DiscoveryInfo> decodeNewsJSON(String data) {
		// Returns an empty list when data is empty or fails with a JsonSyntaxException, so callers
		// get a list in those cases.
		List<DiscoveryInfo> items = new ArrayList<DiscoveryInfo>();		
		if (!TextUtils.isEmpty(data)) {
			try {
				DiscoveryModel gson = Util.decodeJSON(data, DiscoveryModel.class);
				items.addAll(gson.getList());
			} catch (JsonSyntaxException e) {
				// This runs inside getFromFile's doInBackground, so the toast is posted to the UI
				// thread; when no activity is attached, it is skipped.
				if (getmActivity() != null) {
					getmActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							jsonExceptionToast();
						}
					});
				}
				e.printStackTrace();
			}
		}
		
		return items;
	}
	
    /**
     * 获取服务器端数据
     */
	public void getFromServer() {
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {
			@Override
			public void onSuccess(String url, String response) {
				try {
    				JSONObject jsonObject = new JSONObject(response);
    				int errCode = jsonObject.optInt("code");
    				// The refresh header is stopped before the code is checked, so it stops
    				// whatever code the server returns.
    				mPtrFrameLayout.refreshComplete();
    				// Only code 0 is handled. Any other code only stops the refresh header.
    				if (0 == errCode) {
    					// Entries come from the "discoveryList" field. Only a non-empty list is
    					// cached, so an empty reply never overwrites earlier cached data.
    					List<DiscoveryInfo> items = Util.decodeJSONARRAY(new JSONObject(response).optString("discoveryList"), DiscoveryInfo.class);
    					
    					if (items != null && items.size() > 0) {
    						// 将数据保存为缓存
    						Util.writeCacheFile(MyApplication.getAppContext(), url, response);
    						
    						// 显示数据
    						initItemsLayout(items);
    					} else {
    						getFromFile();
    					}
    				}
    			} catch (Exception e) {
    				// Parse errors and UI errors in this block are logged, and the cache is shown.
    				e.printStackTrace();
    				// Any exception in the success path, including one thrown while drawing rows,
    				// stops the header and falls back to the cache.
    				mPtrFrameLayout.refreshComplete();
    				getFromFile();
    			}
			}

			@Override
			public void onFailure(String url, int strResId, String msg) {
				// On failure a toast is shown, the header is stopped, and cached rows are drawn if
				// any exist.
				requestFailureToast();
				mPtrFrameLayout.refreshComplete();
				getFromFile();
			}
		});
		
		httpRequest.get("http://m.data.newsportal.example/v2/discover/index.html");
	}

	/**
	 * 从本地获取数据
	 */
    public void getFromFile() {
    	/** 从缓存读取JSON */
        AsyncTask<String, Integer, List<DiscoveryInfo>> getTask = new AsyncTask<String, Integer, List<DiscoveryInfo>>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
			}

			@Override
			protected List<DiscoveryInfo> doInBackground(String... params) {
				List<DiscoveryInfo> list = new ArrayList<DiscoveryInfo>();
				
				// The cache key is the URL passed to execute, which is the same address
				// getFromServer requests.
				String url = params[0];
				if (url != null) {
					// read cache
					String data = Util.readCacheFile(MyApplication.getAppContext(), url);
					
					// decode
					list = decodeNewsJSON(data);
				}
				
				return list;
			}
			
			@Override
			protected void onPostExecute(List<DiscoveryInfo> result) {
				// An empty or failed cache read leaves the rows already on screen untouched.
				if (result != null && result.size() > 0) {
					initItemsLayout(result);
				}
				
				super.onPostExecute(result);
			}
        };

        getTask.execute("http://m.data.newsportal.example/v2/discover/index.html");
    }
    
}
