/*
 * Lists one channel's news in pages below a header that holds the channel icon, remark, a share
 * button and a subscribe checkbox. The pull-to-refresh frame, list and load-more container go to
 * the inherited initView. A refresh resets the page counter to 0 and a load-more keeps it; both
 * post the channel id and page with this fragment as listener, and onSuccess replaces or appends
 * rows and advances the counter. The checkbox saves or deletes rows keyed by ding_id in the local
 * table that CustomSubscribeFragment also reads, but only when a user with an id is present;
 * otherwise it reverts and opens the login screen.
 */
package com.ralrelin.subscribe;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrelin.model.HttpBitmap;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.MyDBHelper;
import com.ralrelin.model.news.NewsInfo;
import com.ralrelin.model.news.NewsItem;
import com.ralrelin.model.subscribe.SubscribeInfo;
import com.ralrelin.news.NewsListFragment;
import com.ralrelin.news.adapter.NewsListAdapter;
import com.ralrelin.newsclient.R;
import com.ralrelin.usercenter.UserLoginActivity;
import com.ralrelin.utils.Util;
import com.ralrelin.view.CircleImageView;
import com.google.gson.JsonSyntaxException;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.tsz.afinal.FinalDb;

public class NewsSubscribeFragment extends NewsListFragment
        implements AdapterView.OnItemClickListener, View.OnClickListener,
            CompoundButton.OnCheckedChangeListener{

    private String mUrl;

    private long mSubscribeId;

    private String mPicUrl;

    private String mRemark;

    /**
     * Next page to request, starting at 0. It advances only after a response decodes, so a failed
     * page is asked for again on the next load.
     */
    private int mPageIndex = 0;

    private NewsListAdapter mAdapter;

    private FinalDb mFinalDb;

    public NewsSubscribeFragment() {
        // Required empty public constructor
    }

    public static NewsSubscribeFragment newInstance(String url, long subscribeId,
            String picUrl, String remark) {
        NewsSubscribeFragment fragment = new NewsSubscribeFragment();
        Bundle args = new Bundle();
        args.putString("news_url", url);
        args.putLong("news_id", subscribeId);
        args.putString("news_icon", picUrl);
        args.putString("news_remark", remark);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString("news_url");
            // Missing keys give 0 from getLong and null from getString.
            mSubscribeId = getArguments().getLong("news_id");
            mPicUrl = getArguments().getString("news_icon");
            mRemark = getArguments().getString("news_remark");
        }

        mFinalDb = MyDBHelper.createDB();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.layout_list_view_with_loadmore, container, false);
        PtrClassicFrameLayout ptrFrame = (PtrClassicFrameLayout)rootView
                .findViewById(R.id.pcfl_load_more_list_view_ptr_frame);
        ListView listView = (ListView)rootView.findViewById(R.id.lv_load_more_list_view);
        LoadMoreListViewContainer loadMoreContainer = (LoadMoreListViewContainer)rootView
                .findViewById(R.id.lmlvc_load_more_list_view_container);

        mAdapter = new NewsListAdapter(getmActivity());

        initView(ptrFrame, listView, loadMoreContainer);

        View headerView = initHeadView(inflater, container);
        addHeaderView(headerView);
        setListViewAdapter(mAdapter);

        autoLoadData();

        return rootView;
    }

    private View initHeadView(LayoutInflater inflater, ViewGroup container) {
        View headerView = inflater.inflate(
                R.layout.layout_subscribe_news_header, container, false);
        CircleImageView icon = (CircleImageView)headerView
                .findViewById(R.id.civ_subscribe_channel_img);
        TextView remark = (TextView)headerView.findViewById(R.id.tv_subscribe_remark);
        CheckBox checkBox = (CheckBox)headerView.findViewById(R.id.cb_subscribe);
        Button shareBtn = (Button)headerView.findViewById(R.id.btn_subscribe_share);

        HttpBitmap httpBitmap = new HttpBitmap(getmActivity());
        httpBitmap.display(icon, mPicUrl);
        remark.setText(mRemark);
        shareBtn.setOnClickListener(this);

        // Subscribed means at least one local row has this channel's ding_id.
        List<SubscribeInfo> infos = mFinalDb
                .findAllByWhere(SubscribeInfo.class, "ding_id=" + mSubscribeId);
        boolean subscribed = !infos.isEmpty();

        checkBox.setText(subscribed ? R.string.subscribed : R.string.subscribe);
        // The listener is attached only after the initial state is set, so showing a saved
        // subscription does not save it a second time.
        checkBox.setChecked(subscribed);
        checkBox.setOnCheckedChangeListener(this);

        return headerView;
    }

    private void requestPage() {
        HttpRequest request = new HttpRequest();
        request.setOnHttpRequestListener(NewsSubscribeFragment.this);
        // TreeMap keeps the parameters sorted by key, chid before page. For channel 42 on page 2
        // the body carries chid=42 and page=2.
        Map<String, String> params = new TreeMap<>();
        params.put("chid", mSubscribeId + "");
        params.put("page", mPageIndex + "");
        request.post("http://m.data.portal.example/v2/news/list.html", params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_subscribe_share:
                // The URI has an empty scheme, the button id as its scheme-specific part and this
                // class's simple name as its fragment.
                Uri uri = Uri.fromParts("", String.valueOf(v.getId()),
                        NewsSubscribeFragment.class.getSimpleName());
                onFragmentInteraction(uri);

                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Subscription changes need a user with an id. The row saved holds only the channel id and
        // the flag.
        if (getUserInfo() != null && getUserInfo().getId() != null) {
            SubscribeInfo subscribeInfo = new SubscribeInfo();
            subscribeInfo.setSubscribeId(mSubscribeId);
            subscribeInfo.setSubcribed(isChecked);
            if (isChecked) {
                mFinalDb.save(subscribeInfo);
            } else {
                // Unsubscribing deletes every row with this ding_id, however many were saved.
                mFinalDb.deleteByWhere(SubscribeInfo.class,
                        "ding_id=" + subscribeInfo.getSubscribeId());
            }

            buttonView.setText(isChecked ? R.string.subscribed : R.string.subscribe);
        } else {
            // The listener is removed while the box is put back, so the revert does not run this
            // method again and open a second login screen. Example: a logged-out user ticks an
            // empty box, so isChecked is true; the box returns to unchecked and the login screen
            // opens once.
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(!isChecked);
            buttonView.setOnCheckedChangeListener(this);
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public void onSuccess(String requestUrl, String result) {

        // These defaults reach refreshComplete when decoding fails, reporting an empty list with
        // nothing more to load.
        boolean isEmpty = true;
        boolean hasMore = false;

        try {
            NewsInfo newsInfo = Util.decodeJSON(result, NewsInfo.class);
            List<NewsItem> lists = newsInfo.getNewsList();
            // Page 0 replaces the rows, as after a refresh, and later pages append.
            if (mPageIndex == 0) {
                mAdapter.setData(lists);
            } else {
                mAdapter.addData(lists);
            }

            isEmpty = lists.isEmpty();
            // More is reported while the page just handled is below 19. Pages 0 to 18 say yes and
            // page 19 says no, whatever the row count.
            hasMore = 19 > mPageIndex;
            mPageIndex++;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            jsonExceptionToast();

        } finally {
            refreshComplete(isEmpty, hasMore);
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting first makes the next success replace the rows rather than append to them.
        mPageIndex = 0;
        requestPage();
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        requestPage();
    }
}
