/*
 * Shows volunteer news as a paged list with pull-to-refresh and load-more. A refresh resets the
 * page index to 0 and requests page 0, while load-more requests the current index. onSuccess
 * replaces the list for page 0 and appends for later pages, then advances the index, so every
 * request has to complete through onSuccess before the next page number is correct.
 */
package com.ralrelin.volunteer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.news.NewsItem;
import com.ralrelin.model.volunteer.ResponseChecker;
import com.ralrelin.model.volunteer.VolunteerNewsModel;
import com.ralrelin.news.NewsListFragment;
import com.ralrelin.news.adapter.NewsListAdapter;
import com.ralrelin.newsclient.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class VolunteerNewsFragment extends NewsListFragment {
    private NewsListAdapter mAdapter;
    /**
     * Index of the next page to request; it is 0 before the first successful load and after each
     * refresh starts.
     */
    private int mPageIndex = 0;

    public VolunteerNewsFragment() {
    }

    public static VolunteerNewsFragment newInstance() {
        VolunteerNewsFragment fragment = new VolunteerNewsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_list_view_with_loadmore, container,
                false);

        PtrClassicFrameLayout ptrFrameLayout = (PtrClassicFrameLayout) rootView
                .findViewById(R.id.pcfl_load_more_list_view_ptr_frame);
        ListView listView = (ListView) rootView.findViewById(R.id.lv_load_more_list_view);
        LoadMoreListViewContainer loadMoreListViewContainer = (LoadMoreListViewContainer)
                rootView.findViewById(R.id.lmlvc_load_more_list_view_container);
        initView(ptrFrameLayout, listView, loadMoreListViewContainer);
        mAdapter = new NewsListAdapter(getmActivity());

        setListViewAdapter(mAdapter);
        // Starts the first load as soon as the view exists; this fragment has no cache step.
        autoLoadData();
        return rootView;
    }

    private void requestPage(int pageIndex) {
        HttpRequest request = new HttpRequest();
        request.setOnHttpRequestListener(this);
        Map<String, String> requestArgus = new TreeMap<>();
        // Pages are selected only by this zero-based index.
        requestArgus.put("page", String.valueOf(pageIndex));
        request.post("http://m.volunteer.example/home/news.html", requestArgus);
    }

    @Override
    public void onSuccess(String resultUrl, String result) {
        // These defaults apply when the response is rejected and the model is null: the list is
        // left unchanged and reported as having no next page.
        boolean isNextPageEmpty = true;
        boolean isAllDataLoaded = false;
        VolunteerNewsModel model = ResponseChecker.handle(result, VolunteerNewsModel.class);
        if (model != null) {
            List<NewsItem> news = model.getNews();
            isNextPageEmpty = news.isEmpty();
            // The flag is set when the page number in the response exceeds the index that was
            // requested; for example, index 0 with page 1 gives true.
            if (model.getPage() > mPageIndex) {
                isAllDataLoaded = true;
            }
            // Page 0 replaces the old rows, so a refresh clears earlier pages.
            if (mPageIndex == 0) {
                mAdapter.setData(news);
            } else {
                mAdapter.addData(news);
            }
            // The index advances only after a valid response, so a failed load retries the same
            // page.
            mPageIndex += 1;
        }
        refreshComplete(isNextPageEmpty, isAllDataLoaded);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        mPageIndex = 0;
        requestPage(mPageIndex);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        requestPage(mPageIndex);
    }
}
