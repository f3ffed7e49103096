/*
 * Shows the message feed for the live id passed in the intent, refreshed by pull-to-refresh, paged
 * by a load-more footer and polled by a background thread. Every request goes through requestPage,
 * which posts liveid, msg_maxid and, when it is nonzero, msg_minid, and the HttpRequest callbacks
 * merge each reply into the one list the adapter shows. maxId follows the newest id at the head of
 * the list. minId is set by load-more and reset to 0 by refresh and by polling, so only load-more
 * asks for older messages.
 */
package com.ralrelin.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;

import com.ralrelin.BaseActivity;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.news.MessageItem;
import com.ralrelin.news.adapter.MessageAdapter;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.ToastHelper;
import com.ralrelin.utils.Util;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance acts as the HTTP listener, the pull-to-refresh handler and the load-more handler,
 * so every path shares the same fields.
 */
public class LiveDetailActivity extends BaseActivity implements HttpRequest.OnHttpRequestListener, PtrHandler, LoadMoreHandler {

    /**
     * Changed only in place, because the adapter keeps this same instance and notifyDataSetChanged
     * only redraws it.
     */
    private List<MessageItem> list = new ArrayList<>();
    private MessageAdapter adapter;
    private ListView listView;
    private PtrClassicFrameLayout mPtrFrameLayout;
    private LoadMoreListViewContainer mLoadMoreListViewContainer;
    /**
     * Zero means no lower bound, so requestPage leaves msg_minid out.
     */
    private int minId = 0;
    /**
     * Starts at 0 and is sent as msg_maxid on every request.
     */
    private int maxId = 0;
    private boolean loadDone = true;
    private String liveId = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_live_detail);
        liveId = getIntent().getStringExtra("liveid");
        // A missing or empty liveid shows a toast and returns before any view is wired, so no
        // request is made and the thread never starts.
        if(liveId==null||liveId.equals("")) {
            ToastHelper.showToast("请求数据失败");
            return;
        }
        listView = (ListView) findViewById(R.id.live_detail_listview);
        mPtrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.pcfl_load_more_list_view_ptr_frame);
        mLoadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.lmlvc_load_more_list_view_container);
        if (this.mPtrFrameLayout != null) {
            // Keeps the refresh header visible for at least 500 ms, even when a reply arrives
            // sooner.
            this.mPtrFrameLayout.setLoadingMinTime(500);
        }
        if (this.listView != null && this.mPtrFrameLayout != null) {
            mPtrFrameLayout.setPullToRefresh(true);
            this.mPtrFrameLayout.setPtrHandler(this);
        }
        if (this.mLoadMoreListViewContainer != null) {
            this.mLoadMoreListViewContainer.useDefaultFooter();
            this.mLoadMoreListViewContainer.setLoadMoreHandler(LiveDetailActivity.this);
        }

        adapter = new MessageAdapter(this,list);
        listView.setAdapter(adapter);
        // The automatic refresh fires 10 s from now, while the polling thread started next sends
        // its first request at once.
        autoLoadData();
        thread.start();
    }

    // Polls the live feed for new messages every 10 seconds
    Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            // onDestroy interrupts this thread. An interrupt during sleep throws and clears the
            // flag, so the return in the catch is what ends the loop.
            while(!Thread.currentThread().isInterrupted()) {
                try {
                    // Each poll clears minId so it asks for the newest messages, even if a
                    // load-more left a lower bound set.
                    minId = 0;
                    requestPage();
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    });
    /**
     * Returns true only when the refresh frame exists. It then runs autoRefresh(false) after a
     * 10000 ms delay.
     */
    public boolean autoLoadData() {
        boolean ret = false;
        if (this.mPtrFrameLayout != null) {
            this.mPtrFrameLayout.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mPtrFrameLayout.autoRefresh(false);
                }
            }, 10000);
            ret = true;
        }
        return ret;
    }
    private void setData() {
        List<String> imgs = new ArrayList<>();
        imgs.add("http://avatar.example/1_user.jpg");
        imgs.add("http://avatar.example/1_user.jpg");
        imgs.add("http://avatar.example/1_user.jpg");
        imgs.add("http://avatar.example/1_user.jpg");
        imgs.add("http://avatar.example/1_user.jpg");
        for (int i = 0; i < 15; i++) {
            MessageItem item = new MessageItem();
            item.setTime(new Date().getHours() + "-" + new Date().getMinutes()+"-" + i);
            item.setIcon("http://avatar.example/46_avatar_middle.jpg");
            item.setContent(i + ":2014年7月11日 - 在Android App中,我们经常看到圆形头像图片,然后网上也有很多开源的控件。刚好这个项目用到了,也去找了一些开源的,发现并不完美,所以只好自己优化了,废话不多说,先..." );
            item.setId(i);
            item.setImgs(imgs);
            item.setName("user"+i+"号");
            item.setType(i%2);
            list.add(item);
        }
    }
    @Override
    public void doBack(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Interrupts polling before the activity is torn down, so the loop stops sending requests.
        thread.interrupt();
        super.onDestroy();
    }

    @Override
    public void onFailure(String url, int errorNo, String errorMsg) {
        loadDone = true;
        // A failed request still ends both the refresh header and the load-more footer, so neither
        // spinner is left running.
        mPtrFrameLayout.refreshComplete();
        mLoadMoreListViewContainer.loadMoreFinish(false,false);
    }
    public void requestPage(){
        mPtrFrameLayout.setPullToRefresh(true);
        HttpRequest hr = new HttpRequest();
        hr.setOnHttpRequestListener(this);
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("liveid", liveId);
        treeMap.put("msg_maxid", maxId + "");
        if (minId != 0)
            treeMap.put("msg_minid", minId + "");
        hr.post("http://m.portal.example/v2/live/live.html", treeMap);
    }
    @Override
    public void onSuccess(String url, String result) {
        try{
            JSONObject jo = new JSONObject(result);
            String isFresh = jo.optString("code");
            // Messages are merged only when the code is 0. Any other code just ends the footer
            // and, below, the header.
            if (Integer.parseInt(isFresh) == 0) {
                List<MessageItem> mNewsList = Util.decodeJSONARRAY(jo.optString("liveList"), MessageItem.class);
                // An empty page changes no data. It returns early after closing both indicators.
                if (mNewsList.size() == 0) {
                    mPtrFrameLayout.refreshComplete();
                    mLoadMoreListViewContainer.loadMoreFinish(false,true);
                    return;
                }
                mLoadMoreListViewContainer.loadMoreFinish(false,true);
                // The first item decides the case. With maxId 120, a reply starting at 125 is
                // prepended and maxId becomes 125. A load-more reply starting at 80 is appended.
                if (mNewsList.get(0).getId() > maxId) {
                    // Newer messages go in front; keep the list instance the adapter holds
                    list.addAll(0, mNewsList);
                } else {
                    list.addAll(mNewsList);
                }
                // Taken from the head of the list after merging, so an appended older page leaves
                // maxId at the newest id.
                maxId = list.get(0).getId();
                adapter.notifyDataSetChanged();
            } else {
                mLoadMoreListViewContainer.loadMoreFinish(false,true);
            }
            mPtrFrameLayout.refreshComplete();
        }catch(JSONException e){
            mPtrFrameLayout.refreshComplete();
            mLoadMoreListViewContainer.loadMoreFinish(true,true);
            e.printStackTrace();
        }finally {
            // This runs on every parsed or failed response, so no load-more is marked pending
            // afterwards.
            loadDone = true;
        }
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // The oldest shown id becomes msg_minid so the server pages downward from it. This reads
        // the last element; an empty list asks for the newest page instead.
        minId = list.isEmpty() ? 0 : list.get(list.size()-1).getId();
        // The false value marks a load-more as pending; the finally block in onSuccess sets it
        // back to true.
        loadDone = false;
        requestPage();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The pull check tests listView itself rather than the content view it is passed.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A manual refresh drops any load-more bound and asks for the newest page.
        minId = 0;
        requestPage();
    }
}
