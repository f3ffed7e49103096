/*
 * getInstance stores the optional user id in the arguments. onCreateView builds a plain ListView
 * over mList and starts the request at once, so every new view sends a new request. onSuccess
 * refills mList in place and notifies the adapter, and onItemClick reads the same list to open the
 * tapped report. Failed requests, and replies with any code but 0, leave the rows as they were.
 */
package com.ralrelin.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonSyntaxException;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.usercenter.LiveItem;
import com.ralrelin.news.LiveDetailActivity;
import com.ralrelin.usercenter.adapter.MainListAdapter;
import com.ralrelin.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * A list of live reports (page /v2/live/list.html, reply {"code":0, "liveList":[LiveItem...]}),
 * of one user when a user id is given, else of everyone; a tap opens the report.
 */
public class LiveListFragment extends Fragment implements HttpRequest.OnHttpRequestListener,
        AdapterView.OnItemClickListener {

    private static final String ARG_USER_ID = "user_id";

    /**
     * onSuccess fills this list and onItemClick reads it, so a row position must equal an index
     * here.
     */
    private final List<LiveItem> mList = new ArrayList<LiveItem>();

    private MainListAdapter mAdapter;

    public static LiveListFragment getInstance(String userId) {
        LiveListFragment fragment = new LiveListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        mAdapter = new MainListAdapter(inflater.getContext(), mList);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        requestList();
        return listView;
    }

    private void requestList() {
        HttpRequest request = new HttpRequest();
        request.setOnHttpRequestListener(this);
        TreeMap<String, String> params = new TreeMap<String, String>();
        // Null arguments, as for a fragment not made through getInstance, and an empty id both
        // send no user_id, and the list then shows everyone's reports.
        String userId = getArguments() == null ? null : getArguments().getString(ARG_USER_ID);
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        request.post("http://m.portal.example/v2/live/list.html", params);
    }

    @Override
    public void onSuccess(String url, String result) {
        try {
            JSONObject object = new JSONObject(result);
            // A missing or non-number code reads as -1, so such a reply changes nothing.
            if (object.optInt("code", -1) == 0) {
                // The decode runs before the list is cleared: a malformed liveList throws first
                // and keeps the old rows, while empty text decodes to null and leaves the list
                // empty.
                List<LiveItem> items = Util.decodeJSONARRAY(object.optString("liveList"), LiveItem.class);
                mList.clear();
                if (items != null) {
                    mList.addAll(items);
                }
                // The null check stops a reply from failing when no view has been created yet.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String url, int errorNo, String errorMsg) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
        // The tapped item's id is passed to the detail screen as the extra "liveid".
        intent.putExtra("liveid", mList.get(position).getId());
        startActivity(intent);
    }
}
