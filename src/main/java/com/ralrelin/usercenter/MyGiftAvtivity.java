/*
 * Lists the user's gift packages from a signed POST request and lets a tap on a row send an
 * exchange request for that gift. Pull-to-refresh, load-more and onResume all call getNews.
 * onSuccess replaces the whole list with the returned giftList and always closes load-more with no
 * more data. Both requests sign a key-sorted TreeMap of user id and a timestamp in seconds with
 * HMAC-SHA1 before adding user_sign, so fields put in after signing are not covered. A successful
 * exchange reloads the list through getNews.
 */
package com.ralrelin.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.usercenter.CartItem3;
import com.ralrelin.newsclient.R;
import com.ralrelin.usercenter.adapter.MyCartAdapter3;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGiftAvtivity extends BaseActivity implements AdapterView.OnItemClickListener, PtrHandler,
		LoadMoreHandler, HttpRequest.OnHttpRequestListener {

	private PtrClassicFrameLayout mPtrFrameLayout;
	private ListView listview;
	private LoadMoreListViewContainer mLoadMoreListViewContainer;
	/**
	 * Shared with the adapter; onSuccess and onRefreshBegin rewrite it in place.
	 */
	private List<CartItem3> list = new ArrayList<CartItem3>();
	private MyCartAdapter3 adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotnews);
		initView();
	}

	public void initView() {
		TextView titleTV = (TextView) findViewById(R.id.tv_top_title_bar_title);
		titleTV.setText("我的礼包");
		listview = (ListView) findViewById(R.id.lv_load_more_list_view);
		adapter = new MyCartAdapter3(this, list);
		listview.setAdapter(adapter);

		mPtrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.pcfl_load_more_list_view_ptr_frame);
		mLoadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.lmlvc_load_more_list_view_container);
		if (mPtrFrameLayout != null) {
			// Keeps the refresh header visible for at least 500 ms, even when the answer comes
			// back sooner.
			mPtrFrameLayout.setLoadingMinTime(500);
		}
		if (listview != null) {
			listview.setOnItemClickListener(this);
			if (mPtrFrameLayout != null) {
				mPtrFrameLayout.setPullToRefresh(true);
				mPtrFrameLayout.setPtrHandler(this);
			}
		}
		if (mLoadMoreListViewContainer != null) {
			mLoadMoreListViewContainer.useDefaultFooter();
			mLoadMoreListViewContainer.setLoadMoreHandler(this);
		}
	}

	/**
	 * Only user_id and user_date are signed: the TreeMap keeps the keys sorted,
	 * getParamsStringDesc builds the signed string from them, and user_phone is added after the
	 * signature.
	 */
	public void getNews() {
		HttpRequest request = new HttpRequest();
		request.setOnHttpRequestListener(this);
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("user_id", getUserInfo().getId());
		// Unix time in whole seconds, e.g. 1700000123456 ms becomes "1700000123".
		map.put("user_date", "" + System.currentTimeMillis() / 1000);
		String sign = Util.hmacSHA1WithBase64("YOUR_USER_SIGN_SECRET", request.getParamsStringDesc(map));
		map.put("user_sign", sign);
		map.put("user_phone", getUserInfo().getPhone());
		request.post("http://m.data.newsportal.example/v2/shop/present.html", map);
		mPtrFrameLayout.setPullToRefresh(true);
	}

	@Override
	protected void onResume() {
		// autoLoadData posts a refresh 150 ms later, while getNews sends a request at once.
		autoLoadData();
		getNews();
		super.onResume();
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		getNews();
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// A pull-down is allowed only when the list is scrolled to its top.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Cleared before the request; onSuccess clears it again before adding the answer.
		list.clear();
		getNews();
	}

	public boolean autoLoadData() {
		boolean isStart = false;
		if (mPtrFrameLayout != null) {
			mPtrFrameLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Runs 150 ms after posting; the method's return value only tells whether a
					// frame was there to post to.
					mPtrFrameLayout.autoRefresh(false);
				}
			}, 150);
			isStart = true;
		}
		return isStart;
	}

	@Override
	public void onFailure(String url, int errorNo, String errorMsg) {
		requestFailureToast();
		// Ends the pull-to-refresh state; the load-more footer is left as it was.
		mPtrFrameLayout.refreshComplete();
	}

	@Override
	public void onSuccess(String url, String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			String code = jsonObject.optString("code");
			// Code 0 means success; any other code empties the list.
			if (Integer.parseInt(code) == 0) {
				List<CartItem3> list2 = Util.decodeJSONARRAY(jsonObject.optString("giftList"), CartItem3.class);
				// The request names no page: the answer is the whole gift list, so there is no more to load.
				if (list2 == null || list2.size() == 0) {
					mLoadMoreListViewContainer.loadMoreFinish(false, false);
				} else {
					mLoadMoreListViewContainer.loadMoreFinish(false, false);
				}
				// Replaces instead of appending, because each answer is the full list.
				list.clear();
				if (list2 != null) {
					list.addAll(list2);
				}
				adapter.setData(list);
				// Setting the adapter again redraws the list from the new data.
				listview.setAdapter(adapter);
			} else {
				// A non-zero code clears the list, so old gifts are not left on screen.
				list.clear();
				adapter.setData(list);
				listview.setAdapter(adapter);
				mLoadMoreListViewContainer.loadMoreFinish(false, false);
			}
			// Runs after either code branch to end the refresh; a parse failure ends it in the
			// catch block below.
			mPtrFrameLayout.refreshComplete();
		} catch (JSONException e) {
			mPtrFrameLayout.refreshComplete();
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position indexes straight into list.
		final CartItem3 mItem = list.get(position);
		HttpRequest request = new HttpRequest();
		TreeMap<String, String> data = new TreeMap<String, String>();
		String userId = getUserInfo().getId();
		data.put("user_id", userId);
		String date = String.valueOf(System.currentTimeMillis() / 1000);
		data.put("user_date", date);
		String sign = Util.hmacSHA1WithBase64("YOUR_USER_SIGN_SECRET", request.getParamsStringDesc(data));
		data.put("user_sign", sign);
		// This anonymous listener handles the exchange reply apart from the activity's own
		// list-loading callbacks.
		request.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {

			@Override
			public void onSuccess(String url, String result) {
				// Both callbacks dismiss the progress dialog before anything else.
				dismissProgressDialog();
				try {
					JSONObject object = new JSONObject(result);
					int code = object.getInt("code");
					String msg = object.getString("message");

					switch (code) {
					case 0: // 成功
						ToastHelper.showToast(R.string.exchange_success);
						// Reloads the gifts so the list reflects the exchange.
						getNews();
						break;
					default:
						// Any other code shows the server's own message text.
						ToastHelper.showToast(msg);
						break;
					}

				} catch (JSONException e) {
					jsonExceptionToast();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String url, int errorNo, String errorMsg) {
				dismissProgressDialog();
				requestFailureToast();
			}
		});
		// With no non-empty gift id, no request is sent and neither callback runs.
		if (mItem.getId() != null && !mItem.getId().equals("")) {
			// gift_id is added after signing, so it is not part of user_sign.
			data.put("gift_id", mItem.getId());
			request.post("http://m.newsportal.example/v2/shop/presentBuy.html", data);
		}
	}
}
