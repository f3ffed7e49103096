/*
 * Shows a paged news list for the user, fetched with signed POST requests, and opens a tapped item
 * through MyNewsItemViewAdapter. mPageIndex holds the last requested page: a refresh resets it to
 * 0 and clears the list, load-more raises it by one, and each successful answer appends its
 * newsList to the shared list. A failed or unreadable answer steps the index back, so the same
 * page is requested again. An empty page closes load-more with no more data.
 */
package com.ralrelin.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.news.NewsItem;
import com.ralrelin.news.adapter.MyNewsItemViewAdapter;
import com.ralrelin.news.adapter.NewsListAdapter;
import com.ralrelin.newsclient.R;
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

public class MyMessageAvtivity extends BaseActivity implements AdapterView.OnItemClickListener, PtrHandler,
		LoadMoreHandler, HttpRequest.OnHttpRequestListener {

	private PtrClassicFrameLayout mPtrFrameLayout;
	private ListView listview;
	private LoadMoreListViewContainer mLoadMoreListViewContainer;
	/**
	 * Zero-based page of the latest request; the failure paths move it back by one but never below
	 * 0.
	 */
	private int mPageIndex = 0;
	private NewsListAdapter adapter;
	private List<NewsItem> list = new ArrayList<NewsItem>();
	private MyNewsItemViewAdapter myNewsItemViewAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotnews);
		myNewsItemViewAdapter = new MyNewsItemViewAdapter(this);
		initView();
	}

	public void initView() {
		TextView titleTV = (TextView) findViewById(R.id.tv_top_title_bar_title);
		titleTV.setText("我的消息");
		listview = (ListView) findViewById(R.id.lv_load_more_list_view);
		adapter = new NewsListAdapter(this);
		adapter.setData(list);
		listview.setAdapter(adapter);

		mPtrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.pcfl_load_more_list_view_ptr_frame);
		mLoadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.lmlvc_load_more_list_view_container);
		// Called before the frame is set up; autoLoadData does nothing when the frame is missing,
		// and otherwise the refresh fires 150 ms later.
		autoLoadData();
		if (mPtrFrameLayout != null) {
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

	public void getNews() {
		HttpRequest request = new HttpRequest();
		request.setOnHttpRequestListener(this);
		TreeMap<String, String> map = new TreeMap<String, String>();
		// Without user info user_id is left out, so only the timestamp is signed.
		if (getUserInfo() != null) {
			map.put("user_id", getUserInfo().getId());
		}
		map.put("user_date", "" + System.currentTimeMillis() / 1000);
		String sign = Util.hmacSHA1WithBase64("YOUR_USER_SIGN_SECRET", request.getParamsStringDesc(map));
		map.put("user_sign", sign);
		// page and chid are added after signing, so user_sign does not cover them.
		map.put("page", "" + mPageIndex);
		map.put("chid", "113");
		request.post("http://m.data.newsportal.example/v2/news/list.html", map);
		mPtrFrameLayout.setPullToRefresh(true);
	}

	@Override
	public void onLoadMore(LoadMoreContainer loadMoreContainer) {
		// The index is raised before the request and lowered again on failure, e.g. page 2 fails,
		// the index drops back to 1, and the next load-more asks for 2 again.
		mPageIndex++;
		getNews();
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Back to the first page with an empty list, so the answer replaces the old items instead
		// of joining them.
		mPageIndex = 0;
		list.clear();
		getNews();
	}

	public boolean autoLoadData() {
		boolean isStart = false;
		if (mPtrFrameLayout != null) {
			mPtrFrameLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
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
		if (mPageIndex > 0) {
			mPageIndex--;
		}
		// The two arguments are emptyResult false and hasMore true, so the footer stays ready for
		// another try.
		mLoadMoreListViewContainer.loadMoreFinish(false, true);
		mPtrFrameLayout.refreshComplete();
	}

	@Override
	public void onSuccess(String url, String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			String code = jsonObject.optString("code");
			if (Integer.parseInt(code) == 0) {
				List<NewsItem> list2 = Util.decodeJSONARRAY(jsonObject.optString("newsList"), NewsItem.class);
				// A missing or empty page closes load-more; a non-empty page leaves it open for
				// the next page.
				if (list2 == null || list2.size() == 0) {
					mLoadMoreListViewContainer.loadMoreFinish(false, false);
				} else {
					mLoadMoreListViewContainer.loadMoreFinish(true, true);
				}
				if (list2 != null) {
					// Appended, because each page adds to the pages before it.
					list.addAll(list2);
				}
				adapter.setData(list);
			} else {
				// A non-zero code stops load-more but keeps the current items and page index.
				mLoadMoreListViewContainer.loadMoreFinish(false, false);
			}
			mPtrFrameLayout.refreshComplete();
		} catch (JSONException e) {
			// A parse failure is handled like a network failure: toast, step the page back, and
			// leave load-more open.
			requestFailureToast();
			if (mPageIndex > 0) {
				mPageIndex--;
			}
			mLoadMoreListViewContainer.loadMoreFinish(false, true);
			mPtrFrameLayout.refreshComplete();
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position indexes straight into list.
		myNewsItemViewAdapter.onItemClickAction(this, list.get(position));
	}
}
