/*
 * Runs a search screen that switches between a panel of hot words and saved history and a paged
 * list of search results. Hot words are fetched once into a two-column grid. History keywords come
 * from RecordsDao into a tag flow layout, and getRecordData registers itself so the DAO can ask
 * for a reload. Tapping a hot word, tapping a history tag or pressing the keyboard's search key
 * all end in doSearch, which saves the keyword, shows the result panel and requests page 1 through
 * onGetDataFormNet. Each response goes first to setBodyData for the list contents and then to
 * onLoadResult for the refresh and state views.
 */
package com.ralrelin.newsclient.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.adapter.HotWordAdapter;
import com.ralrelin.newsclient.base.BaseVbActivity;
import com.ralrelin.newsclient.databinding.ActivitySearchBinding;
import com.ralrelin.newsclient.databinding.ViewSearchBinding;
import com.ralrelin.newsclient.db.RecordsDao;
import com.ralrelin.newsclient.entity.HotWordEntity;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.FadeScaleAnimatorProvider;
import com.ralrelin.newsclient.util.GlideUtil;
import com.ralrelin.newsclient.util.NewsOnItemClickUtil;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.StringUtil;
import com.ralrelin.newsclient.widget.flowlayout.FlowLayout;
import com.ralrelin.newsclient.widget.flowlayout.TagAdapter;
import com.ralrelin.newsclient.widget.flowlayout.TagFlowLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.nukc.stateview.StateView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseVbActivity implements OnItemChildClickListener {
    /**
     * Count passed to getRecordsByNumber, so at most this many history tags are asked for on each
     * reload.
     */
    private final int                           DEFAULT_RECORD_NUMBER = 5;                //默认搜索数量
    private final List<HotWordEntity.DataBean.ListBean> hotList = new ArrayList<>();     //热词
    /**
     * Backing list handed to SearchAdapter; onItemClick reads the clicked item from here by
     * adapter position.
     */
    private final List<NewsListBean>            dataList  = new ArrayList<>();              //搜索结果数据集合
    /**
     * Not final because getRecordData swaps in the list returned by the DAO; tag clicks read
     * keywords from whichever list is current.
     */
    private       List<String>                  recordList = new ArrayList<>();               //搜索历史数据集合

    private ActivitySearchBinding binding;
    private ViewSearchBinding     searchModel;
    private TextView              mTagClear;
    private TagFlowLayout         mTag;
    private EditText              mSearchEd;
    private ImageView             mClear;
    private ImageView             mFinish;
    private LinearLayout mHotView; //热词和历史记录布局
    private LinearLayout mSearchView; //搜索结果布局
    private RecyclerView          mHotRv;
    private RecyclerView          mRecycler;
    private RelativeLayout        mHistoryContent;
    private HotWordAdapter        mHotAdapter;
    private StateView             mEmptyLayout;
    private RefreshLayout         mRefreshLayout;//刷新布局


    private TagAdapter<String> mRecordsAdapter;
    private SearchAdapter      mAdapter;
    private RecordsDao         mRecordsDao;
    /**
     * Page number sent to the API. It is reset to 1 on refresh and incremented on load-more. It is
     * stepped back when a load-more page comes back empty or fails, so the next load-more asks for
     * the same page again.
     */
    private int                page      = 1;
    /**
     * Raw, untrimmed text of the search box, captured on every request; convert uses it to
     * highlight matches in result titles.
     */
    private String             mKeyWord;
    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish() so the bottom-exit animation pair replaces the default
        // close transition.
        this.overridePendingTransition(R.anim.option_entry_from_bottom, R.anim.option_leave_from_bottom);
    }

    @Override
    public View getLayoutId() {
        // The binding created here is held until onDestroy sets it to null, and every view field
        // is taken from it.
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        super.initData();
        //设置历史
        setHistory();
        //设置热词
        setShowHotWord();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public void initProgressHUD() {
        super.initProgressHUD();
        // The search bar, history and hot-word views are bound from the same root as the activity
        // layout, so both bindings point into one view tree.
        searchModel = ViewSearchBinding.bind(binding.getRoot());
        mTagClear   = searchModel.tvClearHistory;
        mRecycler = binding.myRecyclerView;
        mSearchView = binding.viewSearch;
        mRefreshLayout = binding.refreshLayout;
        mSearchEd = searchModel.edBarSearch;
        mHistoryContent = searchModel.llHistoryContent;
        mClear = searchModel.ivClearSearch;
        mFinish = searchModel.ivBarClose;
        mTag = searchModel.tagHistory;
        mHotRv = searchModel.ryHotWord;
        mHotView = searchModel.viewHot;
        // Results stay hidden until the first search, so the screen opens on the hot-word and
        // history panel.
        mSearchView.setVisibility(View.INVISIBLE);
        initHotView();
        initRefresh();
        mFinish.setOnClickListener(v -> {
            // mRecordsDao is created in setHistory, so this handler depends on initData having
            // run; it closes the database and drops the change callback before leaving.
            mRecordsDao.closeDatabase();
            mRecordsDao.removeNotifyDataChanged();
            finish();
        });
    }

    @SuppressLint("CheckResult")
    private void initHotView() {
        mHotRv.setLayoutManager(new GridLayoutManager(this, 2));
        mHotAdapter = new HotWordAdapter(this, hotList);
        mHotAdapter.addChildClickViewIds(R.id.tv_hot);
        mHotAdapter.setOnItemChildClickListener(this);
        mTagClear.setOnClickListener(view -> {
            // No local list is touched here; any change to the history display is left to the
            // callback registered with setNotifyDataChanged.
            mRecordsDao.deleteUsernameAllRecords();
        });
        mHotRv.setAdapter(mHotAdapter);
        // Empty text brings back the hot panel and hides both the results and the clear button;
        // non-empty text only shows the clear button, and the switch to results waits for
        // doSearch.
        RxTextView.textChanges(mSearchEd).subscribe(charSequence -> {
            if (StringUtil.isEmpty(charSequence.toString())) {
                mClear.setVisibility(View.INVISIBLE);
                mHotView.setVisibility(View.VISIBLE);
                mSearchView.setVisibility(View.INVISIBLE);
            } else
                mClear.setVisibility(View.VISIBLE);
        });
        mSearchEd.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch();
            }
            // Returning false leaves the editor action unconsumed, so default handling still runs
            // after the search starts.
            return false;
        });
        // Clearing the text triggers the empty branch of the text-change subscriber above, which
        // returns to the hot panel.
        mClear.setOnClickListener( view -> mSearchEd.setText(""));
        dataList.clear();
    }

    private void initRefresh() {
        mEmptyLayout = SearchActivity.this.findViewById(R.id.loading_layout);
        mEmptyLayout.setAnimatorProvider(new FadeScaleAnimatorProvider());
        // Retry always reloads from page 1, including after a failed load-more.
        mEmptyLayout.setOnRetryClickListener( () -> onGetDataFormNet(true));
        mAdapter = new SearchAdapter(this, dataList);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(refreshLayout ->
                refreshLayout.getLayout().postDelayed( () -> onGetDataFormNet(true), 500));
        // Load-more passes false, so onGetDataFormNet moves on to the next page.
        mRefreshLayout.setOnLoadMoreListener( refreshLayout -> onGetDataFormNet(false));
    }

    /**
     * 网络请求
     * @param isNew 是否是刷新加载
     */
    private void onGetDataFormNet(boolean isNew) {
        // The keyword is read again on every call, so a load-more uses whatever is in the box at
        // that time, even if it was edited after the search.
        mKeyWord = mSearchEd.getText().toString();
        if (isNew) {
            page = 1;
            mEmptyLayout.showLoading();
        } else
            page ++;
        // The stored token is sent as is; when none is stored, the empty default is sent.
        String token = SpUtils.INSTANCE.getString("key_token", "");
        addSubscription(Network.getNewsApi().getsearch(token, mKeyWord, page)
                .compose(applySchedulers())
                .subscribe(entity ->{
                            // A null body or non-zero state skips the data update and is
                            // reported as a failure.
                            if (entity.getData() != null && entity.getState() == 0) {
                                setBodyData(entity.getData().getNews_list(), isNew);
                            }
                            // Called after setBodyData so that the notify and state-view changes
                            // in onLoadResult see the updated list.
                            onLoadResult(isNew, entity.getData() != null && entity.getState() == 0);
                        }, throwable -> {
                    Logger.e(throwable.toString());
                    onLoadResult(isNew, false);
                }));
    }

    private void setBodyData(List<NewsListBean> newsList, boolean isNew) {
        if (isNew) {
            // An empty first-page result still replaces the list, which clears earlier results,
            // and then installs the adapter's empty view.
            if(!StringUtil.isEmpty(newsList))
                mAdapter.setList(newsList);
            else {
                mAdapter.setList(newsList);
                mAdapter.setEmptyView(R.layout.base_empty);
            }
        } else {
            if (!StringUtil.isEmpty(newsList))
                mAdapter.addData(newsList);
            else{
                // An empty load-more page marks the list as having no more data and undoes the
                // page increment; onLoadResult then still treats the request as a success.
                mRefreshLayout.finishRefreshWithNoMoreData();
                page -- ;
            }
        }
    }

    private void setShowHotWord() {
        mHotRv.setVisibility(View.VISIBLE);
        // Failures are swallowed, and a null entity or non-zero state leaves the current hot words
        // in place.
        addSubscription(Network.getNewsApi().getHotWord()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        entity -> {
                            if (entity != null && entity.getState() == 0) {
                                hotList.clear();
                                hotList.addAll(entity.getData().getList());
                                mHotAdapter.notifyDataSetChanged();
                            }
                        },
                        throwable -> {}
                ));
    }

    /**
     * 请求结束后更新刷新状态和状态布局
     * @param isNew 是否是刷新加载
     * @param isSuccess 请求是否成功
     */
    public void onLoadResult(boolean isNew, Boolean isSuccess) {
        // mRecycler is assigned in initProgressHUD, so no refresh or state-view calls are made if
        // that has not run.
        if (mRecycler != null) {
            if (isSuccess) {
                if (isNew) {
                    mEmptyLayout.showContent();
                    mRefreshLayout.finishRefresh();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // On failure the retry view is shown for both refresh and load-more, and its retry
                // button always goes back to page 1.
                if (isNew) {
                    mRefreshLayout.finishRefresh(false);
                } else {
                    mRefreshLayout.finishLoadMore(false);
                    page --;
                }
                mAdapter.notifyDataSetChanged();
                mEmptyLayout.showRetry();
            }
        }
    }

    private void doSearch() {
        // The keyword is trimmed only for the history record; the request itself reads the
        // untrimmed text again in onGetDataFormNet.
        String key = mSearchEd.getText().toString().trim();
        mRecordsDao.addRecords(key);
        mHotView.setVisibility(View.GONE);
        // Hides the hot panel and shows the results before the request starts, so the loading
        // state view is visible during the fetch.
        mSearchView.setVisibility(View.VISIBLE);
        onGetDataFormNet(true);
    }

    private void getRecordData() {
        //开启线程池
        this.addSubscription(Observable.create((ObservableOnSubscribe<List<String>>) emitter -> emitter.onNext(mRecordsDao.getRecordsByNumber(DEFAULT_RECORD_NUMBER)))
                                       .subscribeOn(Schedulers.io())
                                       .observeOn(AndroidSchedulers.mainThread())
                                       .subscribe(keywords -> {
                                           // Empties the list the tag adapter was first built on,
                                           // then points recordList at the DAO's new list.
                                           recordList.clear();
                                           recordList = keywords;
                                           if (StringUtil.isEmpty(keywords))
                                               mHistoryContent.setVisibility(View.GONE);//无历史记录，则隐藏历史标签
                                           else
                                               mHistoryContent.setVisibility(View.VISIBLE);
                                           // setHistory calls getRecordData before it creates the
                                           // tag adapter, so this check covers a result that
                                           // arrives before the adapter exists.
                                           if(mRecordsAdapter != null){
                                               mRecordsAdapter.setData(recordList);
                                               //刷新adapter，否则流式布局的UI不会改变
                                               mRecordsAdapter.notifyDataChanged();
                                           }
                                       }));

        // Registers this method as the DAO's change callback; it is registered again on every
        // reload.
        mRecordsDao.setNotifyDataChanged(this::getRecordData);
    }

    //点击热词搜索
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Setting the text fires the non-empty text-change branch, and doSearch then switches to
        // the results panel.
        mSearchEd.setText(hotList.get(position).getKeyword());
        mSearchEd.setFocusable(true);
        mSearchEd.setFocusableInTouchMode(true);
        doSearch();
    }

    /**
     * Binds result rows and highlights the first match of mKeyWord in each title in red using an
     * HTML font tag; a row click opens the matching dataList item through NewsOnItemClickUtil.
     */
    public class SearchAdapter extends BaseQuickAdapter<NewsListBean, BaseViewHolder> implements OnItemClickListener {
        private final Context context;

        public SearchAdapter(Context context, @Nullable List<NewsListBean> data) {
            super(R.layout.view_list_article_item_layout, data);
            this.context = context;
            setOnItemClickListener(this);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, NewsListBean entity) {
            String text = entity.getListtitle();
            // Only the first match is coloured; for the title "ab key cd key" and the keyword
            // "key", textIndex is 3, beforeText is "ab " and afterText is " cd key", so the second
            // "key" stays plain.
            if (text != null && text.contains(mKeyWord)) {
                int textIndex= text.indexOf(mKeyWord);
                // 获取要处理的关键字的长度
                int keywordLength = mKeyWord.length();
                // 截取关键字之前的字符串
                String beforeText = text.substring(0, textIndex);
                // 截取关键字之后的字符串
                String afterText = text.substring(textIndex + keywordLength, text.length());
                // 使用HTML标签将关键字高亮显示
                String highlightedText = beforeText + "<font color=#FF0000>" + mKeyWord + "</font>" + afterText;
                // 设置TextView的内容为带有HTML标签的字符串
                helper.setText(R.id.tv_article_item_title, Html.fromHtml(highlightedText));
            } else {
                helper.setText(R.id.tv_article_item_title, entity.getListtitle());
            }

            helper.setText(R.id.tv_article_pv, String.valueOf(entity.getReadcount() + entity.getVirtualincrement()));

            ImageView mImage = helper.getView(R.id.iv_article_cover);
            // The tag view in the shared row layout is always hidden on this screen.
            helper.getView(R.id.tv_article_tag).setVisibility(View.GONE);
            helper.setText(R.id.tv_article_time, entity.getDocpubtime());
            // Style 2 has no cover. Other styles use the first picture. An empty URL hides the
            // image view.
            if (entity.getListstyle() == 2) {
                mImage.setVisibility(View.GONE);
            } else {
                String mUrl = entity.getListpics().get(0);
                if (!TextUtils.isEmpty(mUrl)) {
                    mImage.setVisibility(View.VISIBLE);
                    GlideUtil.createGlideEngine().loadImg(SearchActivity.this, mUrl, mImage);
                } else {
                    mImage.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            // Uses the activity's dataList rather than the adapter argument; both refer to the
            // same rows by position.
            NewsOnItemClickUtil.onItemClick(SearchActivity.this, dataList.get(position));
        }
    }

    public void setHistory() {
        // Creates the DAO that the finish button and the history-clear button rely on, so
        // setHistory must run before either can be used.
        mRecordsDao = new RecordsDao(this, "anhuinews");//打开或创建搜索历史表
        getRecordData();
        // The adapter starts on the current recordList; later reloads pass it the replacement list
        // through setData.
        mRecordsAdapter = new TagAdapter<String>(recordList) {
            @Override
            public View getView(FlowLayout parent, int position, String keywords) {
                TextView textView = (TextView) LayoutInflater.from(SearchActivity.this)
                        .inflate(R.layout.view_tv_history, mTag, false);
                textView.setText(keywords);
                return textView;
            }
        };
        mTag.setAdapter(mRecordsAdapter);
        mTag.setOnTagClickListener((view, position, parent) -> {
            // Clearing first runs the empty-text branch, then setting the keyword shows the clear
            // button before doSearch switches panels.
            mSearchEd.setText("");
            mSearchEd.setText(recordList.get(position));
            // Moves the cursor to the end of the inserted keyword.
            mSearchEd.setSelection(mSearchEd.length());
            doSearch();
        });
    }
}
