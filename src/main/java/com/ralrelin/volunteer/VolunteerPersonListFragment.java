/*
 * Loads the volunteers of one activity as a paged, pull-to-refresh list on top of
 * NewsListFragment, which also serves as this request's HTTP listener. A refresh resets the page
 * index to 0 and posts a request, while load-more posts with the stored index. onSuccess replaces
 * the rows for page 0, appends them otherwise, then stores the server's current page and compares
 * it with the total page count to decide whether more remain. The host activity toggles checkboxes
 * through startAudit and reads the selection through getCheckedList.
 */
package com.ralrelin.volunteer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.volunteer.ResponseChecker;
import com.ralrelin.model.volunteer.VolunteerEntity;
import com.ralrelin.model.volunteer.VolunteerPerson;
import com.ralrelin.news.NewsListFragment;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.Util;
import com.ralrelin.volunteer.adapter.VolunteerPersonListAdapter;
import com.google.gson.JsonSyntaxException;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class VolunteerPersonListFragment extends NewsListFragment {

    private String activityCode = "";
    /**
     * Value 3 switches to the sign-record endpoint. Any other value is sent to the server as the
     * volunteerStatus filter.
     */
    private int volunteerStatus;
    /**
     * Index 0 marks the first page. After each success it holds the server's currentPage, which
     * the next load-more sends unchanged. For example, currentPage 1 with totalPage 3 gives
     * hasMore true and page=1 on the next request.
     */
    private int mPageIndex = 0;
    private VolunteerPersonListAdapter mAdapter;

    public static VolunteerPersonListFragment newInstance(Bundle bundle) {
        VolunteerPersonListFragment fragment = new VolunteerPersonListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            activityCode = getArguments().getString("activityCode");
            volunteerStatus = getArguments().getInt("volunteerStatus", 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_list_view_with_loadmore, container, false);
        PtrClassicFrameLayout ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pcfl_load_more_list_view_ptr_frame);
        ListView contentListView = (ListView) view.findViewById(R.id.lv_load_more_list_view);
        LoadMoreListViewContainer loadMoreContainer = (LoadMoreListViewContainer) view.findViewById(R.id.lmlvc_load_more_list_view_container);
        initView(ptrFrameLayout, contentListView, loadMoreContainer);

        // The status goes to the adapter, so its rows can differ between list kinds.
        mAdapter = new VolunteerPersonListAdapter(volunteerStatus);

        setListViewAdapter(mAdapter);
        // Starts the first load as soon as the view exists.
        autoLoadData();
        return view;
    }

    public void startAudit(boolean isStartAudit) {
        mAdapter.setIsShowCheckBox(isStartAudit);
    }

    public List<VolunteerEntity> getCheckedList() {
        return mAdapter.getCheckedData();
    }

    private void httpRequest() {

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setOnHttpRequestListener(this);
        String urlStr = "http://m.news.example/ahzyz/activity/volunteer.html";

        Map<String, String> paramsMap = new TreeMap<String, String>();
        paramsMap.put("activityCode", activityCode);
        // The sign-record request carries only activityCode and page.
        if (volunteerStatus == 3) {//志愿者签到记录
            urlStr = "http://m.news.example/ahzyz/activity/signVolunteer.html";
        } else {
            paramsMap.put("volunteerStatus", String.valueOf(volunteerStatus));
        }
        paramsMap.put("page", String.valueOf(mPageIndex));

        httpRequest.post(urlStr, paramsMap);
    }

    @Override
    public void onSuccess(String url, String result) {
        // These defaults reach refreshComplete when the response check fails or parsing throws, so
        // the list is reported empty with no further pages.
        boolean isEmptyResult = true;
        boolean hasMore = false;
        try {
            VolunteerPerson headObject = Util.decodeJSON(result, VolunteerPerson.class);
            if (ResponseChecker.checkResponse(headObject)) {
                if (mPageIndex == 0) {
                    mAdapter.setDatas(headObject.getVolunteer());
                } else {
                    mAdapter.addDatas(headObject.getVolunteer());
                }
                mPageIndex = headObject.getCurrentPage();
                isEmptyResult = mAdapter.isEmpty();
                hasMore = headObject.getTotalPage() > mPageIndex;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            jsonExceptionToast();
        } finally {
            refreshComplete(isEmptyResult, hasMore);
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A refresh always restarts from page 0, so onSuccess replaces the adapter data instead of
        // appending to it.
        mPageIndex = 0;
        httpRequest();
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        super.onLoadMore(loadMoreContainer);
        httpRequest();
    }
}
