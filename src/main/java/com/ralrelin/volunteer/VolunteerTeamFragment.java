/*
 * Paged, pull-to-refresh list of volunteer groups built on NewsListFragment, which supplies
 * initView, autoLoadData, refreshComplete and the load-more hook. A refresh or a new keyword
 * resets mPageIndex to 0, and each request posts the keyword and the page. onSuccess replaces the
 * adapter data for page 0 and appends it otherwise, then stores the keyword and current page the
 * server returns. Tapping a row either hands the group name and code to the host through
 * onFragmentInteraction, when built with isSearch, or opens VolunteerTeamDetailActivity.
 */
package com.ralrelin.volunteer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.volunteer.ResponseChecker;
import com.ralrelin.model.volunteer.VolunteerTeam;
import com.ralrelin.news.NewsListFragment;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.Util;
import com.ralrelin.volunteer.adapter.VolunteerTeamAdapter;
import com.google.gson.JsonSyntaxException;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Map;
import java.util.TreeMap;

/**
 * @see NewsListFragment
 */
public class VolunteerTeamFragment extends NewsListFragment {

    /**
     * Created in onCreateView after the item click listener is attached; the listener only runs on
     * taps, by which time the adapter exists.
     */
    private VolunteerTeamAdapter mAdapter;

    // 请求信息
    private String keyword = "";
    /**
     * Page sent with the next request. A value of 0 makes onSuccess replace the list rather than
     * append; after each accepted response it holds the server's current page.
     */
    private int mPageIndex = 0;

    // 是否是搜索
    private boolean isSearch = false;

    /**
     * 新建Fragment
     *
     * @return Fragment
     */
    public static VolunteerTeamFragment newInstance(boolean isSearch) {
        VolunteerTeamFragment fragment = new VolunteerTeamFragment();

        Bundle args = new Bundle();
        // The flag travels in the arguments Bundle so it is restored if the system recreates the
        // fragment.
        args.putBoolean("isSearch", isSearch);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments isSearch stays false, so taps open the detail screen.
        if (getArguments() != null) {
            isSearch = getArguments().getBoolean("isSearch");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_list_view_with_loadmore, container, false);

        PtrClassicFrameLayout mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.pcfl_load_more_list_view_ptr_frame);
        ListView mListView = (ListView) view.findViewById(R.id.lv_load_more_list_view);
        LoadMoreListViewContainer loadMoreContainer = (LoadMoreListViewContainer) view.findViewById(R.id.lmlvc_load_more_list_view_container);

        initView(mPtrFrame, mListView, loadMoreContainer);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VolunteerTeam.GroupEntity model = mAdapter.getItem(position);
                String groupCode = model.getGroupCode();
                String groupName = model.getGroupName();

                if (isSearch) {
                    // In search mode the choice is packed into a Uri: the group name is the
                    // scheme, the code is the scheme-specific part and this class's simple name is
                    // the fragment, for the host to unpack.
                    Uri uri = Uri.fromParts(groupName, groupCode, VolunteerTeamFragment.class.getSimpleName());
                    onFragmentInteraction(uri);
                } else {
                    Intent intent = new Intent();

                    intent.setClass(getmActivity(), VolunteerTeamDetailActivity.class);
                    intent.putExtra("groupCode", groupCode);
                    startActivity(intent);
                }
            }
        });

        mAdapter = new VolunteerTeamAdapter(getmActivity());
        setListViewAdapter(mAdapter);

        // 自动请求数据显示
        autoLoadData();

        return view;
    }

    private void httpRequest() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setOnHttpRequestListener(this);

        Map<String, String> data = new TreeMap<String, String>();
        data.put("keyword", keyword);
        // The page goes out as a decimal string; for example, mPageIndex 2 is sent as "2".
        data.put("page", String.valueOf(mPageIndex));

        httpRequest.post("http://m.portal.example/ahzyz/group/search_group.html", data);
    }

    @Override
    public void onSuccess(String url, String result) {
        // These defaults report an empty list with no more pages, which is what refreshComplete
        // receives when decoding fails or ResponseChecker rejects the response.
        boolean isEmpty = true;
        boolean hasMore = false;
        VolunteerTeam model;

        try {
            model = Util.decodeJSON(result, VolunteerTeam.class);

            if (ResponseChecker.checkResponse(model)) {
                // Page 0 replaces the list; any later page appends to it.
                if (mPageIndex == 0) {
                    mAdapter.setDatas(model.getGroup());
                } else {
                    mAdapter.addDatas(model.getGroup());
                }

                // Keyword and page are taken from the response, so the next load-more continues
                // from what the server actually returned.
                keyword = model.getKeyword();
                mPageIndex = model.getCurrentPage();

                isEmpty = mAdapter.isEmpty();
                // More pages remain while totalPage exceeds the current page; for example,
                // totalPage 5 with current page 3 gives true, and current page 5 gives false.
                hasMore = (model.getTotalPage() > mPageIndex);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            jsonExceptionToast();
        } finally {
            // Runs on every path out of the try, including a JsonSyntaxException, so the refresh
            // and load-more indicators are always reset.
            refreshComplete(isEmpty, hasMore);
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting to 0 makes the response replace the list instead of appending to it.
        mPageIndex = 0;

        httpRequest();
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        super.onLoadMore(loadMoreContainer);

        // Sends mPageIndex as it stands after super.onLoadMore returns; this class does not change
        // it here.
        httpRequest();
    }

    /**
     * 设置搜索关键字
     *
     * @param keyword 关键字
     */
    public void setKeyword(String keyword) {
        // Resets paging so the new keyword's results replace the current list rather than append
        // to it.
        this.keyword = keyword;
        mPageIndex = 0;

        // 请求数据显示
        autoLoadData();
    }
}
