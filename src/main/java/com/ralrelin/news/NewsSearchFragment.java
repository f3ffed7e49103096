/*
 * Search screen list: the user types a keyword or picks a hot word, and results load page by page
 * into a NewsListAdapter. search() hides the keyboard and the hot-word panel, stores the keyword
 * and calls refresh(). The refresh reaches onRefreshBegin, which resets the page to 0 and posts
 * the page number and keyword to the URL passed in. onSuccess replaces the results for page 0 and
 * appends them for later pages, then uses the total page count to decide whether load-more stays
 * on. Hot words are fetched once per view creation from a separate endpoint and shown in their own
 * list.
 */
package com.ralrelin.news;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.news.NewsItem;
import com.ralrelin.model.news.SearchInfo;
import com.ralrelin.news.adapter.HotwordsAdapter;
import com.ralrelin.news.adapter.NewsListAdapter;
import com.ralrelin.newsclient.R;
import com.ralrelin.utils.Util;
import com.ralrelin.view.FlowLayout;
import com.google.gson.JsonSyntaxException;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsSearchFragment extends NewsListFragment implements View.OnClickListener, TextView.OnEditorActionListener, HotwordsAdapter.SearchInterface {
    /**
     * 搜索关键字
     */
    private String mKeyword;
    /**
     * Zero-based index of the next page to request; reset to 0 on each refresh and advanced after
     * each parsed reply.
     */
    private int mPageIndex = 0;
    private String mUrl;
    /**
     * 搜索框相关
     */
    private EditText mSearchEditText;
    private ImageButton mSearchBtn;
    private LinearLayout mSearchHotLayout;
    private FlowLayout mSearchHotFlowLayout;
    /**
     * Hides the base class's private adapter field; the same object is passed to
     * setListViewAdapter, so both fields refer to one adapter.
     */
    private NewsListAdapter mAdapter;

    private HotwordsAdapter adapter;
    /**
     * The hot-word list; not the results list, which is a local variable in onCreateView.
     */
    private ListView listView;
    /**
     * Hot words are appended here on each successful fetch and never cleared.
     */
    private List<String> list = new ArrayList<>();

    /**
     * Keeping the URL in the arguments lets it survive recreation; onCreate reads it back.
     */
    public static NewsSearchFragment newInstance(String url) {
        NewsSearchFragment fragment = new NewsSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("news_url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString("news_url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_list_with_search, container, false);
        listView = (ListView) view.findViewById(R.id.ll_search_hot_list);
        RelativeLayout searchLayout = (RelativeLayout) view.findViewById(R.id.include_search_box);
        mSearchEditText = (EditText) searchLayout.findViewById(R.id.et_search_content);
        mSearchBtn = (ImageButton) searchLayout.findViewById(R.id.ib_search_btn);
        mSearchHotLayout = (LinearLayout) view.findViewById(R.id.ll_search_hot_layout);
        mSearchHotFlowLayout = (FlowLayout) view.findViewById(R.id.fl_search_hot_flow);
        PtrClassicFrameLayout ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pcfl_load_more_list_view_ptr_frame);
        // The results list, handed to initView together with the frame and the footer container.
        ListView listView = (ListView) view.findViewById(R.id.lv_load_more_list_view);
        LoadMoreListViewContainer loadMoreContainer = (LoadMoreListViewContainer) view.findViewById(R.id.lmlvc_load_more_list_view_container);

        // 给搜索输入框设置监听事件
        mSearchEditText.setOnEditorActionListener(this);
        mSearchBtn.setOnClickListener(this);

        mAdapter = new NewsListAdapter(getmActivity());
        initView(ptrFrameLayout, listView, loadMoreContainer);
        setListViewAdapter(mAdapter);
        setPullToRefresh(false);     // 不需要下拉刷新
        requestHotword();
        return view;
    }

    /**
     * Returns true only if the panel was hidden and has now been shown; NewsSearchActivity uses
     * this to decide whether to consume Back.
     */
    public boolean showSearchHotLayout() {
        if (mSearchHotLayout.getVisibility() != View.VISIBLE) {
            mSearchHotLayout.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * 实现 View.OnClickListener 接口
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_search_btn:
                // 搜索新闻
                String keyword = mSearchEditText.getText().toString();
                search(keyword);
                break;
            case R.id.tv_search_hotword:
                // 热搜词条
                String hotword = (String) view.getTag();
                mSearchEditText.setText(hotword);
                search(hotword);
                break;
        }
    }

    private void search(String str) {
        // Empty or null input is ignored, so no request is made and the panel stays as it is.
        if (!TextUtils.isEmpty(str)) {
            // 输入内容不为空时才执行
            InputMethodManager imm = (InputMethodManager) getmActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(),
                    0);

            // 隐藏搜索热词列表
            mSearchHotLayout.setVisibility(View.GONE);

            mKeyword = str;
            mAdapter.setKeyword(str);
            // Does not request directly: the refresh reaches onRefreshBegin, which resets the page
            // index to 0 before requesting.
            refresh();
        }
    }

    /**
     * 实现 TextView.OnEditorActionListener 接口
     *
     * @param textView
     * @param actionId
     * @param event
     * @return
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // 按下搜索按钮进行搜索
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = textView.getText().toString();
            search(keyword);
        }
        // Returning false leaves the editor action to the default handling after the search
        // starts.
        return false;
    }

    private void addChildTo(FlowLayout flW, JSONArray array) throws JSONException {
        // 给搜索热词流式布局逐项增加搜索热词
        if (mSearchHotLayout.getVisibility() == View.VISIBLE) {
            // 有搜索热词Layout可见才添加搜索热词
            LayoutInflater inflater = LayoutInflater.from(getmActivity());
            for (int i = 0; i < array.length(); i++) {
                String str = array.getString(i);
                TextView st = (TextView) inflater.inflate(
                        R.layout.textview_search_hotword_item, flW, false);
                st.setText(str);
                st.setTag(str);
                st.setId(R.id.tv_search_hotword);
                st.setOnClickListener(this);
                flW.addView(st);
            }
        }
    }

    private void requestHotword() {

        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setOnHttpRequestListener(new HttpRequest.OnHttpRequestListener() {
            @Override
            public void onSuccess(String url, String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Only code 0 is accepted; any other code or malformed JSON leaves the
                    // hot-word list unchanged.
                    int code = object.getInt("code");
                    if (code == 0) {
                        JSONArray array = object.getJSONArray("keyword");
                        updateListView(array);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, int errorNumber, String errorMsg) {
            }
        });
        httpRequest.get("http://m.data.news.example/v2/home/searchHot.html");
    }

    private void updateListView(JSONArray array) {
        // An entry that cannot be read as a string is skipped and the rest are still added.
        for (int i = 0; i < array.length(); i++) {
            try {
                String str = array.getString(i);
                list.add(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // A new adapter is built over the whole accumulated list each time.
        adapter = new HotwordsAdapter(getActivity(), list, this);
        listView.setAdapter(adapter);
    }

    private void requestPage() {
        // With no keyword nothing is sent, but the refresh is still completed so the indicator
        // stops.
        if (TextUtils.isEmpty(mKeyword)) {
            refreshComplete();
        } else {
            HttpRequest httpRequest = new HttpRequest();
            httpRequest.setOnHttpRequestListener(this);
            // TreeMap sorts its keys, so the form fields are ordered "keyword" then "page".
            Map<String, String> map = new TreeMap<String, String>();
            map.put("page", String.valueOf(mPageIndex));
            map.put("keyword", mKeyword);
            httpRequest.post(mUrl, map);
        }
    }

    /**
     * 实现 HttpRequest.OnHttpRequestListener 接口
     */
    @Override
    public void onSuccess(String url, String response) {
        boolean setEmpty = true;
        boolean enable = false;
        try {
            SearchInfo newsInfo = Util.decodeJSON(response, SearchInfo.class);
            List<NewsItem> list = newsInfo.getList();
            // Page 0 replaces whatever was shown before; later pages are appended.
            if (mPageIndex == 0) {
                mAdapter.setData(list);
            } else {
                mAdapter.addData(list);
            }
            setEmpty = list.isEmpty();
            // With 3 total pages, after page 0: 2 > 0 keeps load-more on; after page 2: 2 > 2
            // turns it off.
            enable = (newsInfo.getTotalPage() - 1) > mPageIndex;
            mPageIndex++;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            // On a parse error the defaults stand, setEmpty true and enable false, and the page
            // index does not advance.
            jsonExceptionToast();
        } finally {
            // Runs on every path, so the refresh indicator and footer are always settled.
            refreshComplete(setEmpty, enable);
        }
    }

    /**
     * 实现 PtrHandler 接口
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        mPageIndex = 0;
        requestPage();
    }

    /**
     * 实现 LoadMoreHandler 接口
     */
    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Requests mPageIndex, which the last successful reply already advanced.
        requestPage();
    }


    @Override
    public void srarchText(String str) {
        // Callback from HotwordsAdapter when a hot word is picked; filling the box keeps the input
        // in step with the search that follows.
        mSearchEditText.setText(str);
        search(str);
    }
}
