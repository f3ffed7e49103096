/*
 * Shows the list of digital newspaper issues with pull-to-refresh and opens an issue on tap. On
 * view creation it reads the cached index JSON on an AsyncTask and fills the shared item list. If
 * the network is up, it then triggers an automatic refresh, which fetches the index from the
 * server, writes the raw JSON back to the cache on a separate thread and replaces the list. Both
 * paths decode through decodeByGSON and update the adapter by changing mDigitalNewsInfos in place
 * and calling notifyDataSetChanged.
 */
package com.ralrelin.digitalnewspaper;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralrelin.BaseFragment;
import com.ralrelin.MyApplication;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.digitalnewspaper.DigitalNewspaperListInfo;
import com.ralrelin.model.digitalnewspaper.DigitalNewspaperListItem;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;
import com.google.gson.JsonSyntaxException;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DigitalNewspaperListFragment extends BaseFragment implements AdapterView.OnItemClickListener, PtrHandler{

    private PtrClassicFrameLayout mPtrFrameLayout;
    private ListView mListView;
    private DigitalNewspaperListAdapter mAdapter;
    /**
     * The adapter holds this same list object, so it must be changed in place with clear and
     * addAll, never reassigned.
     */
    private List<DigitalNewspaperListItem> mDigitalNewsInfos = new ArrayList<>();

    public static DigitalNewspaperListFragment newInstance(String param1) {
        DigitalNewspaperListFragment fragment = new DigitalNewspaperListFragment();
        Bundle args = new Bundle();
        args.putString("url", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_list_view_with_loadmore,container,false);
        PtrClassicFrameLayout ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pcfl_load_more_list_view_ptr_frame);
        ListView listView = (ListView) view.findViewById(R.id.lv_load_more_list_view);
        initView(ptrFrameLayout,listView);
        // The cache is loaded first so rows appear before the network answers; the end of that
        // load is what starts the server refresh.
        getNewsFromFile("http://m.newsportal.example/jsonnew/szb/index.json");//获取缓存
        return view;
    }

    public void initView(PtrClassicFrameLayout ptrFrameLayout, ListView listView) {
        mPtrFrameLayout = ptrFrameLayout;
        mListView = listView;
        // When either view is missing, the method returns before building the adapter, which
        // leaves mAdapter null.
        if (mPtrFrameLayout == null ||mListView == null){
            return;
        }
        mAdapter = new DigitalNewspaperListAdapter(getmActivity(),mDigitalNewsInfos);
        // Keeps the refresh header in its loading state for at least 500 ms, even when the data
        // comes back sooner.
        mPtrFrameLayout.setLoadingMinTime(500);
        mPtrFrameLayout.setPtrHandler(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    public void autoLoadData() {
        // Waits 150 ms before starting the refresh, which then reaches onRefreshBegin and the
        // server request.
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrameLayout.autoRefresh(false);
            }
        }, 150);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts the header rows so the list position maps to an adapter index; with one
        // header, row 1 becomes item 0.
        int positon = position - mListView.getHeaderViewsCount();
        Util.logD("TA", "onItemClick() position:" + positon);
        DigitalNewspaperListItem info = mAdapter.getItem(positon);
        if (info != null) {
            // The item id fills the %1$d slot of the list template, so an id of 12 gives a path
            // ending in list_12_1.json.
            String url = String.format(Locale.getDefault(),"http://m.newsportal.example/jsonnew/szb/list_%1$d_1.json",info.getId());
            Intent intent = new Intent(getmActivity(),DigitalNewspaperActivity.class);
            intent.putExtra("url",url);
            intent.putExtra("title",info.getName());
            startActivity(intent);
            getmActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
        }

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull-down is allowed only when the ListView can no longer scroll up, that is, when it
        // is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
            getNewsFromServer();

    }

    /**
     * 使用Gson
     * @param result
     */
    private List<DigitalNewspaperListItem> decodeByGSON(String result) {
        // Starts from an empty list, so empty or null input returns no rows without parsing.
        List<DigitalNewspaperListItem> list = new ArrayList<>();
        if (TextUtils.isEmpty(result)) {
            return list;
        }
        try {
            DigitalNewspaperListInfo digitalNewsListInfo = Util.decodeJSON(result,DigitalNewspaperListInfo.class);
            list = digitalNewsListInfo.getData();
        } catch (JsonSyntaxException e) {
            // A parse failure is reported with a toast posted to the UI thread, because this
            // method also runs inside doInBackground. The toast is skipped when there is no
            // activity, and the returned list stays empty.
            if (getmActivity() != null) {
                getmActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showToast(R.string.request_data_exception);
                    }
                });
            }
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 获取cache本地缓存
     * @param newsURL
     */
    private void getNewsFromFile(String newsURL) {
        AsyncTask<String, Integer, List<DigitalNewspaperListItem>> asyncTask = new AsyncTask<String, Integer, List<DigitalNewspaperListItem>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected List<DigitalNewspaperListItem> doInBackground(String... params) {
                // Reads the cache under the same address key that getNewsFromServer writes to, and
                // decodes it here on the background thread.
                String result = Util.readCacheFile(MyApplication.getAppContext(), params[0]);
                List<DigitalNewspaperListItem> Infos = decodeByGSON(result);
                return Infos;
            }

            @Override
            protected void onPostExecute(List<DigitalNewspaperListItem> result) {
                // Skips every update, including the automatic refresh, when the fragment is no
                // longer added by the time the task ends.
                if (isAdded()) {
                    mDigitalNewsInfos.clear();
                    mDigitalNewsInfos.addAll(result);
                    mAdapter.notifyDataSetChanged();
                    // Without a network, only a toast is shown and the cached rows stay; with a
                    // network, the automatic refresh replaces them.
                    if (Util.isNetworkOpen()) {
                        autoLoadData();
                    } else {
                        ToastHelper.showToast(R.string.network_ungeilivable);
                    }
                    super.onPostExecute(result);
                }

            }
        };
        asyncTask.execute(newsURL);
    }

    /**
     * 请求最新数据
     */
    private void getNewsFromServer() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {
            @Override
            public void onSuccess(String url, final String result) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The raw response is written on its own thread, while the list is
                        // replaced at once from the same text.
                        Util.writeCacheFile(MyApplication.getAppContext(),"http://m.newsportal.example/jsonnew/szb/index.json", result);
                    }
                }).start();
                mDigitalNewsInfos.clear();
                mDigitalNewsInfos.addAll(decodeByGSON(result));
                mAdapter.notifyDataSetChanged();
                // refreshComplete runs on both success and failure, so the pull-down header always
                // leaves its loading state.
                mPtrFrameLayout.refreshComplete();
            }

            @Override
            public void onFailure(String url, int errorNo, String errorMsg) {
                mPtrFrameLayout.refreshComplete();
                requestFailureToast();
            }
        });
        httpRequest.get("http://m.newsportal.example/jsonnew/szb/index.json"
        );
    }
}
