/*
 * Shows the user's exchanged items as a paged list with pull to refresh and load more, using the
 * list handling inherited from NewsListFragment. newInstance stores the user id in the arguments
 * and onCreate reads it back. onCreateView installs an adapter over an empty list and starts the
 * first load. A refresh resets the page to 0, load more requests the current page, and onSuccess
 * fills the adapter and advances mPageIndex after each response.
 */
package com.ralrelin.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.usercenter.CartItem;
import com.ralrelin.news.NewsListFragment;
import com.ralrelin.newsclient.R;
import com.ralrelin.usercenter.adapter.MyCartAdapter;
import com.ralrelin.utils.Util;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class MyCartFragment extends NewsListFragment {
    private MyCartAdapter mAdapter;
    private String mUserId = null;
    /**
     * The page to request next. onSuccess raises it after every response and onRefreshBegin resets
     * it to 0.
     */
    private int mPageIndex = 0;

    public static MyCartFragment newInstance(String userId) {
        MyCartFragment fragment = new MyCartFragment();
        Bundle args = new Bundle();
        // Passing the id through the arguments lets it survive fragment recreation, where only the
        // no-argument constructor is called.
        args.putString("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUserId = getArguments().getString("user_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_list_view_with_loadmore, container, false);
        PtrClassicFrameLayout ptrFrameLayout = (PtrClassicFrameLayout)view.findViewById(R.id.pcfl_load_more_list_view_ptr_frame);
        ListView listView = (ListView)view.findViewById(R.id.lv_load_more_list_view);
        LoadMoreListViewContainer loadMoreContainer = (LoadMoreListViewContainer)view.findViewById(R.id.lmlvc_load_more_list_view_container);

        initView(ptrFrameLayout, listView, loadMoreContainer);
        mAdapter = new MyCartAdapter(getmActivity(), new ArrayList<CartItem>());
        setListViewAdapter(mAdapter);
        autoLoadData();
        return view;
    }

    private void requestPage() {
        HttpRequest request = new HttpRequest();
        request.setOnHttpRequestListener(this);

        TreeMap<String, String> data = new TreeMap<>();
        data.put("user_id", mUserId);
        // Only user_id and user_date are in the map when the signature is taken; page is added
        // afterwards and is sent unsigned.
        data.put("user_date", "" + System.currentTimeMillis()/1000);
        String sign = Util.hmacSHA1WithBase64("USER_SIGN_SECRET_PLACEHOLDER",
                request.getParamsStringDesc(data));
        data.put("user_sign", sign);
        data.put("page", String.valueOf(mPageIndex));
        request.post("http://m.data.example/v2/shop/my.html", data);
    }

    @Override
    public void onSuccess(String url, String result) {
        boolean emptyResult = true;
        boolean hasMore = false;

        try {
            // A nonzero code returns early, but the finally block still runs. The list therefore
            // finishes loading as empty, and the page index still moves on.
            if (new JSONObject(result).optInt("code") != 0) return;

            List<CartItem> list = Util.decodeJSONARRAY(
                    new JSONObject(result).optString("shopList"),
                    CartItem.class);

            // Page 0 replaces the adapter's data and later pages append to it. For example, a
            // refresh loads page 0 and leaves mPageIndex at 1; the next load more requests page 1
            // and appends it.
            if (mPageIndex == 0) {
                mAdapter.setData(list);
            } else {
                mAdapter.addData(list);
            }

            emptyResult = list.isEmpty();
            // An empty page reports that nothing more follows; any non-empty page lets load more
            // ask again.
            if (list.size() == 0) {
                hasMore = false;
            } else {
                hasMore = true;
            }
        } catch (Exception e) {
            jsonExceptionToast();
        } finally {
            refreshComplete(emptyResult, hasMore);
            mPageIndex += 1;
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        mPageIndex = 0;
        requestPage();
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        super.onLoadMore(loadMoreContainer);
        requestPage();
    }
}
