/*
 * Lists the news of one topic section. Arguments from newInstance give the topic id and the
 * section's block value. onRefreshBegin calls requestPage, which posts both values, and onSuccess
 * decodes the reply into NewsInfo and hands its news list to the adapter.
 */
package com.ralrelin.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ralrelin.listener.OnNewsChangedListener;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.news.NewsInfo;
import com.ralrelin.model.news.NewsItem;
import com.ralrelin.news.adapter.NewsListAdapter;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.Util;
import com.google.gson.JsonSyntaxException;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.TreeMap;

public class NewsTopicMoreFragment extends NewsListFragment {

    private BaseAdapter mAdapter;

    private String id;

    private String news_block;

    public static NewsTopicMoreFragment newInstance(String id, String news_block) {
        NewsTopicMoreFragment fragment = new NewsTopicMoreFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("news_block", news_block);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
            news_block = getArguments().getString("news_block");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_list_view_with_loadmore, container, false);
        PtrClassicFrameLayout mPtrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pcfl_load_more_list_view_ptr_frame);
        ListView listView = (ListView) view.findViewById(R.id.lv_load_more_list_view);
        initView(mPtrFrameLayout, listView, null);
        mAdapter = new NewsListAdapter(getmActivity());
        setListViewAdapter(mAdapter);
        autoLoadData();
        return view;

    }

    private void requestPage() {
        HttpRequest request = new HttpRequest();
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("news_id", id);
        params.put("news_block", news_block);
        request.setOnHttpRequestListener(this);
        request.post("http://m.data.newsapp.example/v2/news/listzt.html", params);
    }

    @Override
    public void onSuccess(String url, String result) {
        try {
            NewsInfo newsInfo = Util.decodeJSON(result, NewsInfo.class);
            List<NewsItem> newsList = newsInfo.getNewsList();
            // The adapter is held as a BaseAdapter, so data is passed only when it implements
            // OnNewsChangedListener; otherwise the decoded list is dropped.
            if (mAdapter instanceof OnNewsChangedListener) {
                ((OnNewsChangedListener) mAdapter).setData(newsList);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            jsonExceptionToast();
        } finally {
            // Runs whether decoding succeeds or throws, so the refresh indicator stops either way.
            refreshComplete();
        }
    }


    /**
     * Only refresh is handled here; this fragment doesn't override onLoadMore.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        requestPage();
    }
}
