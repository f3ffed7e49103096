/*
 * Lists the comments of the user from getUserInfo() with pull to refresh and load more, and opens
 * the commented news item on tap. The activity shares one list with MyCommentAdapter. A refresh
 * clears that list and requests page 0, and load more raises mPageIndex and requests the next
 * page. Each successful response appends its comments and hands the whole list back to the
 * adapter. A failed or unparsable response rolls the page index back, so the same page is asked
 * for again.
 */
package com.ralrelin.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrelin.BaseActivity;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.usercenter.MyComment;
import com.ralrelin.news.ImagesViewPagerActivity3;
import com.ralrelin.news.NewsDetailActivity;
import com.ralrelin.news.NewsTopicActivity;
import com.ralrelin.newsclient.R;
import com.ralrelin.usercenter.adapter.MyCommentAdapter;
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

public class MyCommentAvtivity extends BaseActivity implements AdapterView.OnItemClickListener, PtrHandler, LoadMoreHandler, HttpRequest.OnHttpRequestListener {
    /**
     * The last page requested. It is raised before a load more request and lowered again when that
     * request fails.
     */
    private int mPageIndex = 0;
    /**
     * Created here and passed to the adapter, so clearing or appending to it changes what the
     * adapter holds.
     */
    private List<MyComment> list = new ArrayList<>();
    private MyCommentAdapter adapter;
    private ListView listview;
    private PtrClassicFrameLayout mPtrFrameLayout;
    private LoadMoreListViewContainer mLoadMoreListViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotnews);
        initView();
    }

    public void initView() {
        ((TextView) findViewById(R.id.tv_top_title_bar_title)).setText("我的评论");
        listview = (ListView) findViewById(R.id.lv_load_more_list_view);
        adapter = new MyCommentAdapter(this, list);
        listview.setAdapter(adapter);
        mPtrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.pcfl_load_more_list_view_ptr_frame);
        mLoadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.lmlvc_load_more_list_view_container);

        // The delayed post in autoLoadData runs only after initView returns. The refresh and load
        // more handlers below are therefore registered before the first automatic refresh.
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
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_id", getUserInfo().getId());
        map.put("user_date", "" + System.currentTimeMillis() / 1000);
        // The signature covers only user_id and user_date; page is added after it and is sent
        // unsigned.
        String sign = Util.hmacSHA1WithBase64("USER_SIGN_SECRET_PLACEHOLDER", request.getParamsStringDesc(map));
        map.put("user_sign", sign);
        map.put("page", "" + mPageIndex);
        request.post("http://m.data.example/v2/user/commentList.html", map);
        mPtrFrameLayout.setPullToRefresh(true);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        mPageIndex++;
        getNews();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the list view rather than the content argument, so pulling starts a refresh only
        // when the list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        mPageIndex = 0;
        // Clearing here, before the request, makes page 0 replace the old comments instead of
        // being appended to them.
        list.clear();
        getNews();
    }

    public boolean autoLoadData() {
        boolean posted = false;

        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrFrameLayout.autoRefresh(false);
                }
            }, 150);
            posted = true;
        }

        return posted;
    }

    @Override
    public void onFailure(String url, int errorNo, String errorMsg) {
        requestFailureToast();
        mPtrFrameLayout.refreshComplete();
        // For example, if load more had moved the index from 2 to 3, this puts it back to 2, so
        // the next load more asks for page 3 again. A failed refresh at page 0 leaves the index
        // alone.
        if (mPageIndex > 0) {
            mPageIndex--;
            mLoadMoreListViewContainer.loadMoreFinish(false, true);
        }
    }

    @Override
    public void onSuccess(String url, String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.optString("code");
            switch (Integer.parseInt(code)) {
                case 0:
                    List<MyComment> comments = Util.decodeJSONARRAY(jsonObject.optString("commentList"), MyComment.class);

                    // comments is checked for null as well as for empty, and either case is
                    // reported as having no more pages.
                    if (comments == null || comments.size() == 0) {
                        mLoadMoreListViewContainer.loadMoreFinish(false, false);
                    } else {
                        mLoadMoreListViewContainer.loadMoreFinish(true, true);
                    }

                    if (comments != null) {
                        list.addAll(comments);
                    }
                    // The adapter receives the whole accumulated list each time, not just the new
                    // page.
                    adapter.setData(list);
                    break;
                default:
                    // Any nonzero code stops further loading without a toast and without changing
                    // the page index.
                    mLoadMoreListViewContainer.loadMoreFinish(false, false);
                    break;
            }
            mPtrFrameLayout.refreshComplete();
        } catch (JSONException e) {
            requestFailureToast();
            mPtrFrameLayout.refreshComplete();
            if (mPageIndex > 0) {
                mPageIndex--;
                mLoadMoreListViewContainer.loadMoreFinish(false, true);
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is used directly as an index into list, so each row must match the
        // entry at the same index.
        MyComment comment = list.get(position);
        Intent intent = new Intent();
        intent.putExtra("news_id", comment.getNews_id());
        // Type 0 opens NewsDetailActivity, 1 NewsTopicActivity and 3 ImagesViewPagerActivity3; any
        // other type does nothing. For 0 and 1, "url" gets the id as a string; for 3 it gets the
        // value of getNews_id as it is.
        switch (comment.getNews_type()) {
            case 0:
                intent.setClass(this, NewsDetailActivity.class);
                intent.putExtra("url", comment.getNews_id() + "");
                intent.putExtra("isFromRelationsNews", false);
                break;
            case 1:
                intent.setClass(this, NewsTopicActivity.class);
                intent.putExtra("url", comment.getNews_id() + "");
                break;
            case 3:
                intent.setClass(this, ImagesViewPagerActivity3.class);
                intent.putExtra("url", comment.getNews_id());
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}
