/*
 * Lists notices for one volunteer inside the pull-to-refresh list inherited from NewsListFragment.
 * The volunteer code comes from the fragment arguments. Each refresh posts that code and replaces
 * the whole list with the parsed notices, so there is no paging. The fragment is its own HTTP
 * listener, and it calls refreshComplete after each successful response.
 */
package com.ralrelin.volunteer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.volunteer.NoticeEntity;
import com.ralrelin.model.volunteer.NoticeModel;
import com.ralrelin.model.volunteer.ResponseChecker;
import com.ralrelin.news.NewsListFragment;
import com.ralrelin.newsclient.R;
import com.ralrelin.volunteer.adapter.NoticeAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 志愿者组织通知
 */
public class NoticeFragment extends NewsListFragment {
    private NoticeAdapter mAdapter;
    private List<NoticeEntity> noticeEntityList;
    private String volunteerCode;

    public NoticeFragment() {
        // Required empty public constructor
    }

    public static NoticeFragment newInstance(Bundle args) {
        NoticeFragment fragment = new NoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // volunteerCode stays null when the fragment was created without arguments.
            volunteerCode = getArguments().getString("volunteerCode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_list_view_with_loadmore, container, false);
        PtrClassicFrameLayout ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pcfl_load_more_list_view_ptr_frame);
        ListView listView = (ListView) view.findViewById(R.id.lv_load_more_list_view);
        initView(ptrFrameLayout, listView, null);

        // The list is created here and handed to the adapter; onSuccess refills this same list
        // object in place and notifies the adapter, instead of assigning a new list.
        noticeEntityList = new ArrayList<>();
        mAdapter = new NoticeAdapter(getmActivity(), noticeEntityList);
        setListViewAdapter(mAdapter);

        autoLoadData();

        return view;
    }

    private void requestPage() {
        HttpRequest request = new HttpRequest();
        request.setOnHttpRequestListener(this);
        Map<String, String> data = new TreeMap<>();
        data.put("volunteerCode", volunteerCode);
        request.post("http://m.volunteer-news.example/ahzyz/activity/notice.html", data);
    }

    @Override
    public void onSuccess(String url, String result) {
        NoticeModel model = ResponseChecker.handle(result, NoticeModel.class);
        if (model != null) {
            // Clearing before addAll means each response replaces the previous notices instead of
            // appending to them.
            noticeEntityList.clear();
            noticeEntityList.addAll(model.getNotice());
            mAdapter.notifyDataSetChanged();
        }

        // Runs whether or not the response parsed, so the pull-to-refresh state is closed either
        // way.
        refreshComplete();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Each pull-to-refresh posts a new request, and the reply arrives in onSuccess.
        requestPage();
    }
}
