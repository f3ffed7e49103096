/*
 * Searches accounts by the text typed into the search box and lists them with paging. The
 * keyboard's search action, the retry view and pull-to-refresh all start at page 1, and load-more
 * asks for the next page. onGetDataFormNet sends the request, and its result goes through
 * setBodyData into the adapter and then through finishLoading, which ends the refresh indicators
 * and picks content or retry. The page counter is shared by these paths and steps back when a
 * load-more fails or comes back empty. A tapped row opens that account's detail screen.
 */
package com.ralrelin.newsclient.activity.platform;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.adapter.MyFollowListAdapter;
import com.ralrelin.newsclient.base.BaseVbActivity;
import com.ralrelin.newsclient.databinding.ActivityMcnSearchBinding;
import com.ralrelin.newsclient.entity.AccountsInfoEntity;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.ActivityUtils;
import com.ralrelin.newsclient.util.FadeScaleAnimatorProvider;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.widget.ToolBarLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.nukc.stateview.StateView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MCNSearchActivity extends BaseVbActivity implements OnItemClickListener {
    private EditText mSearchEd;
    private final List<AccountsInfoEntity> dataList = new ArrayList<>();
    private int page = 1;
    private RecyclerView mRecycler;
    private SmartRefreshLayout mRefreshLayout;
    private MyFollowListAdapter mAdapter;
    private ToolBarLayout viewTop;
    private ImageView mClear;
    private StateView mEmptyLayout;
    private ActivityMcnSearchBinding binding;

    private void doSearch() {
        onGetDataFormNet(true);
    }

    private void initRefresh() {
        // The state view is looked up by id instead of through the binding; its retry reloads the
        // first page.
        mEmptyLayout = findViewById(R.id.loading_layout);
        mAdapter = new MyFollowListAdapter(this, dataList);
        mAdapter.setAnimationEnable(true);

        mEmptyLayout.setAnimatorProvider(new FadeScaleAnimatorProvider());
        mEmptyLayout.setOnRetryClickListener(() -> onGetDataFormNet(true));

        mAdapter.setOnItemClickListener(this);
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);

        // Pull-to-refresh waits 500 ms before reloading page 1.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> onGetDataFormNet(true), 500));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> onGetDataFormNet(false));
    }

    private void onGetDataFormNet(boolean isCache) {
        //请求网络数据
        String trim = mSearchEd.getText().toString();
        if (TextUtils.isEmpty(trim)) {
            return;
        }
        // Example: two load-mores after a search give page 3, and a new search or refresh sets it
        // back to 1.
        if (isCache) {
            page = 1;
        } else {
            page++;
        }
        String token = SpUtils.INSTANCE.getString("key_token", "");

        addSubscription(Network.getNewsApi().getMcnSearch(token, trim, page)
                .compose(applySchedulers())
                .subscribe(data -> {
                    // Only a non-null body with state 0 reaches the list, but other responses are
                    // still reported as a success and leave the list as it was.
                    if (data.getData() != null && data.getState() == 0) {
                        setBodyData(data.getData(), isCache);
                    }
                    finishLoading(isCache, true);
                }, throwable -> {
                    Logger.e(throwable.toString());
                    // A failed load-more takes back its increment, so a retry asks for the same
                    // page.
                    if (!isCache) page--;
                    finishLoading(isCache, false);
                }));
    }

    private void setBodyData(List<AccountsInfoEntity> mms, boolean isCache) {
        // A first-page result always replaces the list, and an empty one also shows the base_empty
        // layout. An empty later page adds nothing, marks no more data and steps page back: if
        // page 3 comes back empty, page returns to 2.
        if (isCache) {
            if (!StringUtil.isEmpty(mms)) {
                mAdapter.setList(mms);
            } else {
                mAdapter.setList(mms);
                mAdapter.setEmptyView(R.layout.base_empty);
            }
        } else {
            if (!StringUtil.isEmpty(mms)) {
                mAdapter.addData(mms);
            } else {
                mRefreshLayout.finishRefreshWithNoMoreData();
                page--;
            }
        }
    }

    /**
     * Does nothing until mRecycler is bound. On success a first-page load shows content and ends
     * the refresh, and a later page ends load-more; on failure it shows the retry view for either
     * kind of load.
     */
    public void finishLoading(boolean isCache, Boolean isSuccess) {
        if (null != mRecycler) {
            if (isSuccess) {
                if (isCache) {
                    mEmptyLayout.showContent();
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.notifyDataSetChanged();
                mEmptyLayout.showRetry();
            }
        }
    }

    @Override
    public View getLayoutId() {
        binding = ActivityMcnSearchBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is dropped only after the base class's onDestroy has run.
        binding = null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // dataList is the list the adapter was created with, so the position picks the tapped
        // account, and its channel id opens the detail screen.
        ActivityUtils.startAccountsDetail(this, dataList.get(position).getChannel_id(), true);
    }


    @Override
    public void initWidget() {
        super.initWidget();
        mSearchEd = binding.tvBarSearch;
        viewTop = binding.viewTop;
        mRecycler = binding.myRecyclerView;
        mRefreshLayout = binding.refreshLayout;
        mClear = binding.ivClearSearch;

        // Runs after the views are taken from the binding, because it uses mRecycler and
        // mRefreshLayout.
        initRefresh();

        setToolBarConfig(viewTop, this, "搜索帐号", true);
        // The clear icon follows the text, INVISIBLE when it is empty and VISIBLE otherwise; this
        // subscription is passed to addSubscription at the end.
        Disposable disposable = RxTextView.textChanges(mSearchEd).subscribe(trim -> {
            if (StringUtil.isEmpty(trim.toString())) {
                mClear.setVisibility(View.INVISIBLE);
            } else {
                mClear.setVisibility(View.VISIBLE);
            }
        });

        // Clearing the text fires textChanges again, which hides the icon.
        mClear.setOnClickListener(v -> mSearchEd.setText(""));


        mSearchEd.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action with non-empty text shows loading and searches
            // from page 1.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 处理搜索按钮的点击事件
                if (!TextUtils.isEmpty(mSearchEd.getText())) {
                    mEmptyLayout.showLoading();
                    doSearch();
                }
            }
            return false; // 返回 false 表示让系统继续处理该事件
        });

        addSubscription(disposable);
    }
}
