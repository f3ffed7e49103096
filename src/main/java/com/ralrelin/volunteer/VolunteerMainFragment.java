/*
 * Builds the volunteer home screen: a pinned-section list with an image pager of banner news and a
 * four-column shortcut grid as its headers, followed by three sections for nearby activities, the
 * user's activities and related news. When the view is created it shows any cached response, which
 * is read on a background task, and calls autoLoadData if the last update is more than ten minutes
 * old. Both the cache path and the network path end in updateView, which fills the section adapter
 * and rebuilds the pager and its dot indicators. Section headers and grid cells become action URIs
 * passed to onFragmentInteraction, while news items are passed to handleItemAction.
 */
package com.ralrelin.volunteer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralrelin.MyApplication;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.news.NewsItem;
import com.ralrelin.model.volunteer.ActivityEntity;
import com.ralrelin.model.volunteer.MainGridItem;
import com.ralrelin.model.volunteer.VolunteerMainModel;
import com.ralrelin.news.NewsListFragment;
import com.ralrelin.news.adapter.NewsPagerAdapter;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.Util;
import com.ralrelin.view.NoScrollGridView;
import com.ralrelin.volunteer.adapter.MainGridViewAdapter;
import com.ralrelin.volunteer.adapter.VolunteerMainAdapter;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

public class VolunteerMainFragment extends NewsListFragment implements
        ViewPager.OnPageChangeListener {
    /**
     * Message code that myHandler acts on; a message with this code and a NewsItem in obj is
     * passed to handleItemAction.
     */
    public static final int MSG_WHAT_ITEM_ACTION = 1;
    private ViewPager mViewPager;
    private LinearLayout mPagerIndicatorLayout;
    /**
     * Holds one dot per banner item; initIndicator rebuilds it and onPageSelected recolours it.
     */
    private ImageView[] mPagerIndicatorImageViews;
    private NoScrollGridView mNoScrollGridView;
    private VolunteerMainAdapter mAdapter;
    /**
     * Used only to build the last-update-time key, which with 102 gives AHNListViewUpdateTime102.
     */
    private int mChannelId = 102;

    public static VolunteerMainFragment newInstance() {
        VolunteerMainFragment fragment = new VolunteerMainFragment();
        return fragment;
    }

    public VolunteerMainFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With the current switches, every result code and request code ends in the superclass
        // handler.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_load_more_pinned_list_view, container,
                false);

        PtrClassicFrameLayout ptrFrameLayout = (PtrClassicFrameLayout) rootView
                .findViewById(R.id.pcfl_load_more_list_view_ptr_frame);
        PinnedHeaderListView pinnedHeaderListView = (PinnedHeaderListView) rootView
                .findViewById(R.id.phlv_load_more_list_view);
        // The null third argument means this list gets no load-more container, unlike the list in
        // VolunteerNewsFragment.
        initView(ptrFrameLayout, pinnedHeaderListView, null);

        // pager news
        View pagerHeader = inflater.inflate(R.layout.layout_indicator_pager, container, false);
        mPagerIndicatorLayout = (LinearLayout) pagerHeader
                .findViewById(R.id.ll_page_indicator_layout);
        mViewPager = (ViewPager) pagerHeader.findViewById(R.id.vp_pager_news);

        //this is 480 and 270 is size of pager image
        int height = (int) Math.ceil((float) (getResources().getDisplayMetrics().widthPixels)
                / 480f * 270f);
        ViewGroup.LayoutParams param = mViewPager.getLayoutParams();
        param.height = height;
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;

        mViewPager.setLayoutParams(param);
        mViewPager.setOnPageChangeListener(this);

        // nested grid view
        mNoScrollGridView = (NoScrollGridView) inflater.inflate(R.layout
                .layout_no_scroll_gridview, container, false);
        int column = 4;
        // Spreads the width left over by four size_huge cells into eight half-gaps; for example, a
        // 1080 px screen with 200 px cells leaves 280 px, so the spacing is 35 px.
        int margin = getResources().getDisplayMetrics().widthPixels - getResources()
                .getDimensionPixelSize(R.dimen.size_huge) * column;
        int space = margin / (column * 2);
        mNoScrollGridView.setHorizontalSpacing(space);

        // The headers are added in this order so that the pager sits above the grid.
        addHeaderView(pagerHeader);
        addHeaderView(mNoScrollGridView);

        mAdapter = new VolunteerMainAdapter(getmActivity());

        setListViewAdapter(mAdapter);
        pinnedHeaderListView.setOnItemClickListener(new MySectionOnItemListener());
        disableWhenHorizontalMove(true);
        // The channel id keeps this screen's refresh time apart from other lists that use the same
        // key prefix.
        setLastUpdateTimeKey("AHNListViewUpdateTime" + mChannelId);
        // The cached model is loaded before any network refresh, so earlier content can appear
        // while the request runs.
        getModelFromFile();
        updateGridView();
        long update = System.currentTimeMillis();
        long last = getLastUpdateTime();
        // 600000 ms is ten minutes; within that window the cached data is shown without a new
        // request.
        if (update - last > 600000) {
            autoLoadData();
        }
        return rootView;
    }

    /**
     * Routes list clicks: item rows open news or activity details, and section headers map to
     * action strings.
     */
    private class MySectionOnItemListener extends PinnedHeaderListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Shifts the raw position past the header views so the base class maps the click onto
            // adapter sections, not onto the pager or grid rows.
            super.onItemClick(adapterView, view, position - getHeaderViewsCount(), id);
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int sectionId, int
                positionId, long id) {
            // A null item, such as a position with nothing behind it, is ignored.
            Object object = mAdapter.getItem(sectionId, positionId);
            if (object == null) {
                return;
            }
            if (object instanceof NewsItem) {
                handleItemAction((NewsItem) object);
            } else if (object instanceof ActivityEntity) {
                Intent intent = new Intent();
                // The detail activity identifies the activity only by this code extra.
                intent.putExtra("activityCode", ((ActivityEntity) object).getActivityCode());
                intent.setClass(getmActivity(), VolunteerTeamActivityDetailActivity.class);
                startActivity(intent);
            }
        }

        @Override
        public void onSectionClick(AdapterView<?> adapterView, View view, int sectionId, long id) {
            // Section ids follow the order in which updateView adds the lists: 0 nearby, 1 mine, 2
            // news.
            switch (sectionId) {
                case 0:
                    startActivity("showActivityNearby");
                    break;
                case 1:
                    startActivity("showActivityMy");
                    break;
                case 2:
                    startActivity("showNews");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment; it
     * is passed to NewsPagerAdapter so that banner taps reach handleItemAction.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_ITEM_ACTION:
                    Object object = msg.obj;
                    if (object instanceof NewsItem) {
                        handleItemAction((NewsItem) object);
                    }
                default:
                    break;
            }
        }
    };

    /**
     * A null model, from a missing cache or a failed decode, leaves the list and pager as they
     * were. The order of the three lists sets the section ids used in onSectionClick.
     */
    private void updateView(VolunteerMainModel model) {
        if (model != null) {
            List<List> data = new ArrayList<>();
            data.add(model.getActivityNearby());
            data.add(model.getActivityMy());
            data.add(model.getNewsRelative());
            mAdapter.setData(data);
            updatePagerHeaderView(model.getNewsBanner());
        }
    }

    /**
     * Reads and decodes the cached response off the UI thread, then applies it in onPostExecute on
     * the UI thread. The key is the same one that onSuccess passes to cacheNews.
     */
    public void getModelFromFile() {
        AsyncTask<String, Integer, Map<String, VolunteerMainModel>> getFromFileTask = new
                AsyncTask<String, Integer, Map<String, VolunteerMainModel>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Map<String, VolunteerMainModel> doInBackground(String... params) {
                String newsURLPrefix = params[0];
                Map<String, VolunteerMainModel> newsModelMap = new TreeMap<>();
                VolunteerMainModel model;
                try {
                    // A missing cache file gives a null string, and the map then stays empty.
                    if (newsURLPrefix != null) {
                        String jsonStr = Util.readCacheFile(MyApplication.getAppContext(),
                                newsURLPrefix);
                        if (jsonStr != null) {
                            model = Util.decodeJSON(jsonStr, VolunteerMainModel.class);
                            newsModelMap.put(newsURLPrefix, model);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // If the cache is absent or unparsable the map is empty, so the lookup in
                // onPostExecute yields null.
                return newsModelMap;
            }

            @Override
            protected void onPostExecute(Map<String, VolunteerMainModel> map) {
                // The key must match the one given to execute, or no model is found.
                VolunteerMainModel model = map.get("http://m.volunteer.example/home/index.html");
                updateView(model);
                super.onPostExecute(map);
            }
        };
        getFromFileTask.execute("http://m.volunteer.example/home/index.html");
    }

    /**
     * Posts the home request with whatever location and identity codes are stored; the result
     * arrives in onSuccess through this fragment as listener.
     */
    private void requestPage() {
        HttpRequest request = new HttpRequest();
        request.setOnHttpRequestListener(this);
        Map<String, String> requestArgus = new TreeMap<>();
        float lng = Util.readPreferences(getmActivity(),
                "city_location_lng", 0f);
        float lat = Util.readPreferences(getmActivity(),
                "city_location_lat", 0f);
        // A 0f default counts as no stored location, so coordinates are sent only when both are
        // non-zero; for example, lng 0 with lat 31 sends neither.
        if (lng != 0f && lat != 0f) {
            requestArgus.put("longitude", String.valueOf(lng));
            requestArgus.put("latitude", String.valueOf(lat));
        }

        String code = Util.readPreferences(getmActivity(), "volunteerCode", null);
        // Null and empty codes are both left out of the request.
        if (!TextUtils.isEmpty(code)) {
            requestArgus.put("volunteerCode", code);
        }

        String groupCode = Util.readPreferences(getmActivity(), "groupCode", null);
        if (!TextUtils.isEmpty(groupCode)) {
            requestArgus.put("groupCode", groupCode);
        }

        request.post("http://m.volunteer.example/home/index.html", requestArgus);
    }

    private void updateGridView() {
        MainGridViewAdapter adapter = new MainGridViewAdapter(getItems());
        mNoScrollGridView.setAdapter(adapter);
        // Grid clicks come back to this fragment's onItemClick, which reads the action string from
        // the tapped item.
        mNoScrollGridView.setOnItemClickListener(this);
    }

    /**
     * Loads the shortcut definitions from a raw JSON resource; if parsing fails, the initial empty
     * list is returned.
     */
    private List<MainGridItem> getItems() {
        List<MainGridItem> list = new ArrayList<>();
        String itemString;
        itemString = Util.getFromRaw(getmActivity(), R.raw.volunteer_main_grid_items);
        Type listType = new TypeToken<List<MainGridItem>>() {
        }.getType();
        try {
            list = Util.decodeJSON(itemString, listType);
        } catch (JsonSyntaxException ignored) {
        }
        return list;
    }

    /**
     * A null list is treated as zero items for the indicator count, and a new adapter replaces the
     * old one on every update.
     */
    private void updatePagerHeaderView(List<NewsItem> items) {
        int size = 0;
        if (items != null) {
            size = items.size();
        }
        initIndicator(mPagerIndicatorLayout, getmActivity(), size);

        NewsPagerAdapter adapter = new NewsPagerAdapter(getmActivity(), myHandler);
        adapter.setData(items);
        mViewPager.setAdapter(adapter);
    }

    private void initIndicator(LinearLayout indicatorGroup, Context mContext, int size) {
        // One banner or none needs no dots, so the row is hidden; otherwise old dots are removed
        // before new ones are built.
        if (size <= 1) {
            indicatorGroup.setVisibility(View.GONE);
        } else {
            indicatorGroup.setVisibility(View.VISIBLE);
            indicatorGroup.removeAllViews();
            LinearLayout.LayoutParams param;
            mPagerIndicatorImageViews = new ImageView[size];
            for (int i = 0; i < mPagerIndicatorImageViews.length; i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
                mPagerIndicatorImageViews[i] = imageView;

                // The first dot starts focused to match the pager's initial page.
                if (i == 0) {
                    mPagerIndicatorImageViews[i].setBackgroundResource(R.drawable
                            .page_indicator_focused);
                } else {
                    mPagerIndicatorImageViews[i].setBackgroundResource(R.drawable
                            .page_indicator_unfocused);
                }

                param = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                param.leftMargin = 5;
                param.rightMargin = 5;
                indicatorGroup.addView(imageView, param);
            }
        }
    }

    private void startActivity(String activity) {
        // Encodes the action as scheme, scheme-specific part and fragment; for example, showNews
        // becomes action:showNews#VolunteerMainFragment.
        Uri uri = Uri.fromParts("action", activity, VolunteerMainFragment.class.getSimpleName());
        onFragmentInteraction(uri);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only MainGridItem entries carry an action, so any other item is ignored.
        Object object = parent.getAdapter().getItem(position);
        if (object instanceof MainGridItem) {
            MainGridItem item = (MainGridItem) object;
            startActivity(item.getAction());

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The modulo maps the page position onto the dot count; for example, position 7 with three
        // dots focuses dot 1.
        int newPos = position % mPagerIndicatorImageViews.length;
        for (int j = 0; j < mPagerIndicatorImageViews.length; j++) {
            if (j == newPos) {
                mPagerIndicatorImageViews[j].setBackgroundResource(R.drawable
                        .page_indicator_focused);
            } else {
                mPagerIndicatorImageViews[j].setBackgroundResource(R.drawable
                        .page_indicator_unfocused);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSuccess(String resultUrl, String result) {

        try {
            // The response is decoded before it is cached, so a body that fails to parse is never
            // written to the cache.
            VolunteerMainModel model = Util.decodeJSON(result, VolunteerMainModel.class);
            updateView(model);
            cacheNews("http://m.volunteer.example/home/index.html", result);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            jsonExceptionToast();
        } finally {
            // Runs on success and on a parse error alike, so the pull-to-refresh state always
            // ends.
            refreshComplete();
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Pull-to-refresh sends a fresh home request.
        requestPage();
    }
}
