/*
 * Loads one topic's detail from the server and shows it as a sectioned list with pinned section
 * headers. onCreateView builds the list, a banner image header and a flow layout for section-name
 * buttons, then starts loading. requestPage posts the news id and column id, and onSuccess fills
 * the adapter, the banner, the section buttons and the parent activity's share content. getPostion
 * records the list row of each section so that tapping a section button jumps there, while item
 * taps are mapped through the adapter to news items, or to NewsTopicMoreActivity for a whole
 * section.
 */
package com.ralrelin.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelin.ChangeCityActivity;
import com.ralrelin.model.HttpBitmap;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.news.NewsItem;
import com.ralrelin.model.news.TopicInfo;
import com.ralrelin.model.news.TopicItem;
import com.ralrelin.news.adapter.NewsTopicAdapter;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.Util;
import com.ralrelin.view.FlowLayout;
import com.google.gson.JsonSyntaxException;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

public class NewsTopicFragment extends NewsListFragment implements View.OnClickListener {

    private NewsTopicAdapter mAdapter;

    private PinnedHeaderListView listView;

    private FlowLayout layout;

    /**
     * Detail id from the news_url argument; sent as news_id in requestPage and passed on to
     * NewsTopicMoreActivity.
     */
    private String id;

    private String news_column_id;

    ImageView mImageView;

    /**
     * Section name to list row, rebuilt by getPostion. The rows leave out the list's header views,
     * which the section-button click adds back.
     */
    private Map<String, Integer> map = new HashMap<String, Integer>();

    public NewsTopicFragment() {
    }

    /**
     * The first argument is stored under news_url and read back as id in onCreate; passing values
     * as arguments keeps them when the fragment is recreated.
     */
    public static NewsTopicFragment newInstance(String id, String news_column_id) {
        NewsTopicFragment fragment = new NewsTopicFragment();
        Bundle args = new Bundle();
        args.putString("news_url", id);
        args.putString("news_column_id", news_column_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("news_url");
            news_column_id = getArguments().getString("news_column_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_load_more_pinned_list_view, container, false);
        PtrClassicFrameLayout mPtrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pcfl_load_more_list_view_ptr_frame);
        listView = (PinnedHeaderListView) view.findViewById(R.id.phlv_load_more_list_view);
        initView(mPtrFrameLayout, listView, null);
        mAdapter = new NewsTopicAdapter(getmActivity());
        listView.setOnItemClickListener(new MySectionOnItemListener());
        // The banner header is added here, before any data arrives; the section-button layout is
        // added as a header later, in addChildTo.
        addHeaderView(getTopicHeaderView(inflater, listView));
        // Inflated with listView as parent only for its layout params and not attached; it gets
        // its children and is added as a header in onSuccess.
        layout = (FlowLayout) inflater.inflate(R.layout.layout_topic_head, listView, false)
                .findViewById(R.id.fl_topic_head_flow);
        setListViewAdapter(mAdapter);
        // Loading starts only after the adapter and flow layout exist, since onSuccess writes to
        // both.
        autoLoadData();
        return view;
    }

    private View getTopicHeaderView(LayoutInflater inflater, ViewGroup parent) {
        int mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        // Keeps a 1280:272 aspect ratio at full width. For a 1080-pixel screen, 1080 / 1280 * 272
        // = 229.5, rounded up to 230 pixels.
        int mImageViewHeight = (int) Math.ceil(mScreenWidth / 1280.0F * 272.0F);
        AbsListView.LayoutParams mImageLayoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mImageViewHeight);
        mImageView = new ImageView(getmActivity());
        mImageView.setLayoutParams(mImageLayoutParams);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return mImageView;
    }

    private void updateTopicHeaderView(TopicInfo topicInfo) {
        String picUrl = topicInfo.getPicUrl();
        // Without a picture URL the banner keeps whatever it showed before; nothing is cleared.
        if (!TextUtils.isEmpty(picUrl)) {
            HttpBitmap httpBitmap = new HttpBitmap(getmActivity(), R.drawable.image_loading_default_horizontal);
            httpBitmap.display(mImageView, picUrl);
        }
    }

    private void requestPage() {
        HttpRequest request = new HttpRequest();
        request.setOnHttpRequestListener(this);
        // A local map, separate from the section-position field of the same name.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("news_id", id);
        map.put("chid", news_column_id);
        request.post("http://m.data.newsapp.example/v2/news/detail.html", map);
    }

    @Override
    public void onSuccess(String url, String result) {
        try {
            TopicInfo topicInfo = Util.decodeNewsJSONWithCode(result, TopicInfo.class);
            // A null decode ends the handling early; the finally block still calls
            // refreshComplete, so the pull-to-refresh indicator stops.
            if (topicInfo == null) {
                return;
            }
            // The cast assumes the host is NewsTopicActivity, and any other host would throw
            // ClassCastException. The null check covers a fragment that is already detached when
            // the response arrives.
            NewsTopicActivity parentActivity = (NewsTopicActivity) getActivity();
            if (parentActivity != null) {
                parentActivity.initUmengShare(topicInfo.getTitle(), topicInfo.getSummary(), topicInfo.getShareUrl(), topicInfo.getTopicPicUrl());
            }
            List<TopicItem> topicItemList = topicInfo.getTopicList();
            mAdapter.setData(topicItemList);
            layout.removeAllViews();
            // Section buttons appear only for two or more sections; with zero or one, the layout
            // is emptied and hidden.
            if (topicItemList != null && topicItemList.size() > 1) {
                layout.setVisibility(View.VISIBLE);
                addChildTo(layout, topicItemList);
                getPostion(topicItemList);
            } else {
                layout.setVisibility(View.GONE);
            }
            updateTopicHeaderView(topicInfo);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            jsonExceptionToast();
        } finally {
            refreshComplete();
        }
    }

    /**
     * Inflates one button per section, tagged with the section name so onClick can look up its
     * row, then adds the whole layout as a list header.
     */
    private void addChildTo(FlowLayout layout, List<TopicItem> list) {
        LayoutInflater inflater = LayoutInflater.from(getmActivity());
        for (int i = 0; i < list.size(); i++) {
            String hotword = list.get(i).getName();
            TextView hotWordTextView = (TextView) inflater.inflate(R.layout.textview_search_hotword_item, layout, false);
            ViewGroup.LayoutParams params = hotWordTextView.getLayoutParams();
            // A quarter of the screen width after removing 50 dp, so four buttons fit across. With
            // a 1080-pixel screen and dip2px returning 150, each is (1080 - 150) / 4 = 232 pixels
            // after integer division.
            params.width = (Util.getScreentWidth(getmActivity()) - Util.dip2px(getmActivity(), 50)) / 4;
            hotWordTextView.setLayoutParams(params);
            hotWordTextView.setText(hotword);
            hotWordTextView.setTag(hotword);
            // Every button shares this id, so onClick recognises section buttons by id and tells
            // them apart by tag.
            hotWordTextView.setId(R.id.tv_search_hotword);
            hotWordTextView.setOnClickListener(this);
            layout.addView(hotWordTextView);
        }
        addHeaderView(layout);
    }

    /**
     * Each section takes its header row plus its news rows, so a section's row is its index i (the
     * earlier headers) plus the news counted before it. For sections of 3, 2 and 4 items the rows
     * are 0, 4 and 7. A repeated name keeps the row of its last section.
     */
    public void getPostion(List<TopicItem> list) {
        map.clear();
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            map.put(list.get(i).getName(), count + i);
            count += list.get(i).getNewsList().size();
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        requestPage();
    }

    /**
     * Load-more sends the same request as refresh, with no page parameter, and onSuccess replaces
     * the adapter data.
     */
    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        requestPage();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_location_change_city:
                Intent intent = new Intent(getmActivity(), ChangeCityActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_news_politics_left:
            case R.id.btn_news_politics_right:
                Intent politicosDetailIntent = new Intent(getmActivity(), NewsPoliticsDetailActivity.class);
                int titleId = id == R.id.btn_news_politics_left ? R.string.news_politics_btn_left_text
                        : R.string.news_politics_btn_right_text;
                politicosDetailIntent.putExtra("title_id", titleId);
                startActivity(politicosDetailIntent);
                break;
            case R.id.tv_search_hotword:
                String hotWord = (String) v.getTag();
                // Names missing from map are ignored.
                if (map.get(hotWord) != null) {
                    // The stored row counts only the sectioned data, so the list's header count is
                    // added to land on the right row.
                    listView.setSelection((map.get(hotWord)) + listView.getHeaderViewsCount());
                }
                break;
        }

    }

    private class MySectionOnItemListener extends PinnedHeaderListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Header views come before the sectioned rows, so clicks on them are dropped. Other
            // positions are shifted down before the base class maps them to a section and a row.
            int headerViewsCount = getHeaderViewsCount();
            if (position >= headerViewsCount) {
                super.onItemClick(parent, view, position - headerViewsCount, id);
            }

        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
            NewsItem newsItem = mAdapter.getItem(section, position);
            if (newsItem != null) {
                handleItemAction(newsItem);
            }
        }

        @Override
        public void onSectionClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Opens the full list for the tapped section, passing the topic id and the section's
            // JSON URL as news_block.
            TopicItem sectionItem = mAdapter.getSectionItem(position);
            Intent intent = new Intent(getmActivity(), NewsTopicMoreActivity.class);
            intent.putExtra("id", NewsTopicFragment.this.id);
            intent.putExtra("news_block", sectionItem.getJsonUrl());
            intent.putExtra("title", sectionItem.getName());
            startActivity(intent);
        }
    }

}
