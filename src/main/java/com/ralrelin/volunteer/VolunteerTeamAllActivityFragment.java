/*
 * Loads a pull-to-refresh list of volunteer activities, and the "url" argument picks the endpoint
 * and the parameters sent with it. Only four known endpoints get parameters; any other url is
 * posted with an empty map. The factory methods store the url together with either a status or a
 * group code, and onCreate reads them back. A refresh resets the page index to 0 before
 * requesting, while load-more requests with the page the last response reported. onSuccess
 * replaces the adapter data on page 0 and appends otherwise, and tapping a row opens the detail
 * screen for that activity's code.
 */
package com.ralrelin.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.volunteer.ActivityEntity;
import com.ralrelin.model.volunteer.ResponseChecker;
import com.ralrelin.model.volunteer.VolunteerTeamActivityModel;
import com.ralrelin.news.NewsListFragment;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.Util;
import com.ralrelin.volunteer.adapter.VolunteerTeamAllActivityAdapter;
import com.google.gson.JsonSyntaxException;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Map;
import java.util.TreeMap;

/**
 * 活动列表ListView加载
 *
 */
public class VolunteerTeamAllActivityFragment extends NewsListFragment {

    /**
     * Sent only for the activity endpoint; stays 0 when the group-code factory was used, since
     * getInt defaults to 0.
     */
    private int activityStatus=0;
    /**
     * Null when the fragment was created by the status factory.
     */
    private String groupCode="";
    private String mUrl = "http://m.portal.example/ahzyz/group/activity.html";
    /**
     * Holds the page the server last reported as current; 0 means the next response replaces the
     * list.
     */
    private int mPageIndex = 0;
    private VolunteerTeamAllActivityAdapter mAdapter = new VolunteerTeamAllActivityAdapter();
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param url request URL.
     * @param activityStatus activity status to query.
     * @return A new instance of fragment VolunteerTeamAllActivityFragment.
     */
    public static VolunteerTeamAllActivityFragment newInstance(String url,int activityStatus) {
        VolunteerTeamAllActivityFragment fragment = new VolunteerTeamAllActivityFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("activityStatus", activityStatus);
        fragment.setArguments(args);
        return fragment;
    }
    public static VolunteerTeamAllActivityFragment newInstance(String url,String groupCode) {
        VolunteerTeamAllActivityFragment fragment = new VolunteerTeamAllActivityFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("groupCode", groupCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or missing url falls back to the group activity endpoint.
        mUrl = getArguments().getString("url");
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = "http://m.portal.example/ahzyz/group/activity.html";
        }
        groupCode=getArguments().getString("groupCode");
        activityStatus=getArguments().getInt("activityStatus");
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_list_view_with_loadmore, container, false);
        PtrClassicFrameLayout ptrFrameLayout = (PtrClassicFrameLayout) v.findViewById(R.id.pcfl_load_more_list_view_ptr_frame);
        ListView listView = (ListView) v.findViewById(R.id.lv_load_more_list_view);
        /** 只有团队活动列表支持加载更多 */
        LoadMoreListViewContainer loadMoreListViewContainer = null;
        // Only the group list gets a load-more container; other urls pass null to initView.
        if ("http://m.portal.example/ahzyz/group/activity.html".equals(mUrl)) {
            loadMoreListViewContainer = (LoadMoreListViewContainer) v.findViewById(R.id.lmlvc_load_more_list_view_container);
        }
        initView(ptrFrameLayout, listView, loadMoreListViewContainer);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent();
                // The cast assumes every list item is an ActivityEntity.
                intent.putExtra("activityCode",((ActivityEntity) getItem(position)).getActivityCode());
                intent.setClass(getmActivity(), VolunteerTeamActivityDetailActivity.class);
                startActivity(intent);
            }
        });
        //ListView 加载适配器
        setListViewAdapter(mAdapter);
        autoLoadData();
        return v;
    }
    private void httpRequest(){
        HttpRequest request = new HttpRequest();
        request.setOnHttpRequestListener(this);
        Map<String, String> data = new TreeMap<String, String>();

        // The group and activity-status lists are paged and send mPageIndex; the personal and
        // nearby lists send no page.
        if ("http://m.portal.example/ahzyz/group/activity.html".equals(mUrl)) {
            data.put("groupCode", groupCode);
            data.put("page", String.valueOf(mPageIndex));
        } else if ("http://m.portal.example/ahzyz/home/activity_my.html".equals(mUrl)){
            String volunteerCode = Util.readPreferences(getmActivity(), "volunteerCode", "");
            data.put("volunteerCode", volunteerCode);
        }else if ("http://m.portal.example/ahzyz/home/activity_nearby.html".equals(mUrl)){
            // Coordinates default to 0.0 when none are stored and are sent as decimal strings, for
            // example "0.0".
            float longitude = Util.readPreferences(getmActivity(), "city_location_lng", 0.0F);
            float latitude = Util.readPreferences(getmActivity(), "city_location_lat", 0.0F);
            String groupCode = Util.readPreferences(getmActivity(), "groupCode","");
            data.put("longitude",String.valueOf(longitude));
            data.put("latitude",String.valueOf(latitude));
            data.put("volunteerCode",groupCode);
        }else if("http://m.portal.example/ahzyz/activity/activity.html".equals(mUrl)){
            data.put("activityStatus", String.valueOf(activityStatus));
            data.put("page", String.valueOf(mPageIndex));
        }
        request.post(mUrl, data);
    }

    @Override
    public void onSuccess(String url, String result) {
        Log.i("info",result);
        VolunteerTeamActivityModel data = null;
        boolean loadResult = true;
        boolean hasMore=false;
        try {
            data = Util.decodeJSON(result, VolunteerTeamActivityModel.class);
            if (ResponseChecker.checkResponse(data)) {
                // mPageIndex is 0 after a refresh, so a refresh replaces the list and load-more
                // appends to it.
                if (mPageIndex == 0) {
                    mAdapter.setDatas(data.getActivity());
                } else {
                    mAdapter.addDatas(data.getActivity());
                }
                // For example, currentPage 2 with totalPage 5 gives hasMore true, and 5 of 5 gives
                // false.
                mPageIndex = data.getCurrentPage();
                loadResult = mAdapter.isEmpty();
                if (data.getTotalPage()>mPageIndex){
                    hasMore=true;
                }
                else {
                    hasMore=false;
                }
            }
        }catch(JsonSyntaxException e){
           e.printStackTrace();
            jsonExceptionToast();
        }finally {
            // Runs after success, a rejected response or a parse error, so the indicator stops in
            // each case; in both failure cases it reports loadResult true and hasMore false.
            refreshComplete(loadResult,hasMore);
        }

    }



    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reset before requesting so the response replaces the adapter data instead of appending.
        mPageIndex = 0;
        httpRequest();
    }

    /**
     * 从网络上分页加载更多数据
     */
    @Override
    public void onLoadMore(LoadMoreContainer container) {
        super.onLoadMore(container);
        // Sends mPageIndex unchanged, which is the currentPage from the last response; no
        // increment happens here.
        httpRequest();
    }

}
