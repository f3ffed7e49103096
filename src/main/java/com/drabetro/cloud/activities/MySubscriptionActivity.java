/*
 * Shows the public platforms the member subscribes to in a paged pull-to-refresh list, with
 * keyword search and swipe-to-unsubscribe. Every load goes through loadPlatforms, guarded by
 * isLoading. Its callback fills platformList, the list the adapter displays, then moves page
 * forward and updates the empty-state view. While a search is active, the unfiltered rows are kept
 * in backupPlatformList and restored when the input is cleared. nextPage records where unfiltered
 * paging had reached, so paging can resume there.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.adapters.PlatformSubscribeAdapter;
import com.drabetro.cloud.api.ApiCallbacks;
import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.PlatformCommon;
import com.drabetro.cloud.entities.PlatformDetailEntity;
import com.drabetro.cloud.entities.PlatformListEntity;
import com.drabetro.swipelistview.PullToRefreshSwipeMenuListView;
import com.drabetro.swipelistview.swipemenu.bean.SwipeMenu;
import com.drabetro.swipelistview.swipemenu.bean.SwipeMenuItem;
import com.drabetro.swipelistview.swipemenu.interfaces.OnMenuItemClickListener;
import com.drabetro.swipelistview.swipemenu.interfaces.SwipeMenuCreator;
import com.drabetro.swipelistview.pulltorefresh.interfaces.XListViewListener;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.BgTool;
import com.ralrelin.newsclient.util.TimerUtils;
import com.cytero.librarys.utils.ToastUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

//订阅的公号
public class MySubscriptionActivity extends BaseFragmentActivity implements
        TextWatcher, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, XListViewListener {
    private RelativeLayout titleLayout;
    private TextView backButton;
    private TextView titleText;
    private EditText searchInput;
    private ImageView clearButton;
    private String keyword;
    private List<PlatformDetailEntity> platformList;
    private List<PlatformDetailEntity> backupPlatformList;
    private PlatformSubscribeAdapter adapter;
    private PullToRefreshSwipeMenuListView listView;
    private RelativeLayout contentLayout;
    private ImageView loadImage;
    private ProgressBar loadProgress;
    private TextView loadText;
    private com.loopj.android.http.RequestHandle requestHandle;
    /**
     * page is the next page to request. nextPage copies it only while no keyword is active, so a
     * search cannot overwrite the unfiltered position.
     */
    private int page = 1;
    private int pageSize = 20;
    private int nextPage = 1;
    /**
     * Set for the length of one request; loadPlatforms returns early while it is true, so
     * overlapping refresh and load-more calls are ignored.
     */
    private boolean isLoading;
    private boolean noMoreData;
    /**
     * Stored in seconds, and converted to milliseconds when formatted for the list header.
     */
    private long lastRefreshTime;
    private TextView searchButton;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_my_subscription;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_indicatorright:
                finishActi(MySubscriptionActivity.this,1);
                break;
            //搜索
            case R.id.searchplatform_input:
                break;
            //点击删除
            case R.id.search_clean:
                searchInput.setText("");
                break;
            // Tapping the empty-state image retries the load, showing the progress spinner first.
            case R.id.add_load_image:
                showStatusView(getString(R.string.load_fail_null), R.drawable.loading);
                loadPlatforms();
                break;
        }
    }


    @Override
    protected void initData(Bundle arg0) {
        // Both lists must exist before initView, because the adapter wraps platformList itself:
        // rows change by mutating this list and calling notifyDataSetChanged.
        platformList = new ArrayList<PlatformDetailEntity>();
        backupPlatformList = new ArrayList<PlatformDetailEntity>();
    }


    @Override
    protected void initView() {
        titleLayout = findView(R.id.title_layout);
        backButton = findView(R.id.tx_indicatorright);
        titleText = findView(R.id.tx_indicatorcentra);
        searchInput = findView(R.id.searchplatform_input);
        clearButton = findView(R.id.search_clean);
        searchButton = findView(R.id.searchnews_search);
        BgTool.setTextBgIcon(this,searchButton,R.string.txicon_search, R.color.color_999999);
        clearButton.setOnClickListener(this);
        searchInput.setOnClickListener(this);
        searchInput.addTextChangedListener(this);
        searchInput.setOnEditorActionListener(this);
        titleText.setText(getString(R.string.my_subscribtion));
        BgTool.setTextBgIcon(this, backButton, R.string.txicon_top_back_48);
        titleLayout.setBackgroundColor(ActivityUtils.getThemeColor(this));
        backButton.setOnClickListener(this);
        listView = findView(R.id.listView);
        adapter = new PlatformSubscribeAdapter(this, platformList);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setFastScrollEnabled(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        contentLayout = findView(R.id.news_content_BigImageView);
        loadImage = findView(R.id.add_load_image);
        loadImage.setOnClickListener(this);
        loadProgress = findView(R.id.add_load_progress);
        loadText = findView(R.id.add_load_text);
    }


    @Override
    protected void afterViewInit() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(MySubscriptionActivity.this);
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                // set item width
                openItem.setWidth(dpToPx(120));
                // set item title
                openItem.setTitle(getString(R.string.attention_cancel));
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        listView.setMenuCreator(creator);
        // Each row has one swipe action. The swipe position is passed straight to cancelAttention,
        // which uses it as an index into platformList.
        listView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                cancelAttention(position);
            }
        });
        // The saved value is in seconds (default 0), so it is multiplied by 1000 for formatTime.
        lastRefreshTime = XmlUtils.getInstance(this).getKeyLongValue("PLATFORM_MY_SUBSCRIPTION", 0L);
        final String time = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
        listView.setRefreshTime(time);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads from page 1 every time the screen resumes, for example after coming
        // back from a platform's detail screen.
        page = 1;
        nextPage = 1;
        platformList.clear();
        showStatusView(getString(R.string.load_fail_null), R.drawable.loading);
        loadPlatforms();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // A blank query only shows a toast. Returning false leaves the event unconsumed.
            if (searchInput.getText().toString().trim().equals("")) {
                showToast(R.string.input_search_content);
                return false;
            }
            closeKeyboard();
            search();
            return true;
        }
        return false;
    }

    private void search() {
        // Saves the current rows so that onTextChanged can restore them once the query is cleared.
        backupPlatformList.clear();
        backupPlatformList.addAll(platformList);
        platformList.clear();
        keyword = searchInput.getText().toString().trim();
        // Any in-flight request is cancelled and isLoading is reset; otherwise the isLoading guard
        // would make loadPlatforms ignore the search.
        cancleApiRequest(this, requestHandle);
        isLoading = false;
        page = 1;
        contentLayout.setVisibility(View.VISIBLE);
        loadPlatforms();
        // Pull-to-refresh is off while a search is shown, because onRefresh would clear the
        // keyword.
        listView.setPullRefreshEnable(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Also runs when the clear button sets the text to "". Restoring the backup and setting
        // page to nextPage lets load-more continue unfiltered paging from where it stopped.
        if ("".equals(searchInput.getText().toString().trim())) {
            clearButton.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            platformList.clear();
            platformList.addAll(backupPlatformList);
            adapter.notifyDataSetChanged();
            keyword = "";
            page = nextPage;
            listView.setPullRefreshEnable(true);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onRefresh() {
        // Old rows stay on screen until the response arrives; handleListData replaces them because
        // page is 1.
        page = 1;
        keyword = "";
        loadPlatforms();
    }

    @Override
    public void onLoadMore() {
        if(!noMoreData){
            loadPlatforms();
        }else{
            listView.setHasMoreData(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The code subtracts one from position, so row position 1 is the first entry of
        // platformList. Platforms with isblack "1" only show a toast.
        if ("1".equals(platformList.get(position-1).getIsblack())) {
            ToastUtils.show(this,getResources().getString(R.string.platform_isblack));
            return;
        }
        Intent intent=new Intent(this,PublicPlatformDetailActivity.class);
        intent.putExtra("accountid",platformList.get(position-1).getAccountId());
        startActivity(intent);
        AnimationUtil.setAcitiityAnimation(this,0);
    }

    //加载数据
    private void loadPlatforms() {
        // While a request is in flight, further calls are ignored rather than queued.
        if (isLoading) {
            return;
        }
        isLoading = true;
        requestHandle = BrokeDataManager.getInstance()
                .getSubscribedPlatforms(this, getMemberId(), page, pageSize, keyword, new ApiCallbacks.PlatformListCallback() {
                    @Override
                    public void onSuccess(PlatformListEntity entity) {
                        // The spinners stop and the refresh time is saved before the rows change.
                        // showStatusView runs even for a null entity, showing the no-data image
                        // only when the adapter is empty.
                        finishRefresh(true);
                        if (entity != null) {
                            handleListData(entity);
                            adapter.notifyDataSetChanged();
                            updatePaging(entity);
                        }
                        showStatusView(getString(R.string.load_fail_null), R.drawable.comment_nodata);
                    }

                    @Override
                    public void onFailure(String message) {
                        // No refresh time is saved on failure, and page stays the same, so a retry
                        // requests the same page.
                        finishRefresh(false);
                        showErrorToast(R.string.load_fail, R.string.load_fail);
                    }
                });
    }

    //显示数据
    private void handleListData(PlatformListEntity entity) {
        // Page 1 replaces the rows and later pages append; a null data list leaves them unchanged.
        // When the server reports no next page, noMoreData is set and the footer is told there is
        // no more data.
        List<PlatformDetailEntity> list = entity.getData();
        if (list != null) {
            if(page==1){
                platformList.clear();
            }
            platformList.addAll(list);
            noMoreData=false;
        }
        if(!entity.isNextpage()){
            noMoreData=true;
            listView.setHasMoreData(false);
        }
    }

    //显示错误信息
    private void showErrorToast(int toast, int stringId) {
        ToastUtils.show(this, getString(toast));
        showStatusView(getString(stringId), R.drawable.loading_cup);
    }

    private void updatePaging(PlatformListEntity entity) {
        // Example: an unfiltered list at page 3 has nextPage 3. A search then moves page from 1 to
        // 2 while nextPage stays 3, so clearing the search goes back to page 3.
        if (entity.isNextpage()) {
            page++;
            if (keyword == null || "".equals(keyword)) {
                nextPage=page;
            }
        }
    }

    private void saveRefreshTime() {
        String time = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(this).saveKey("PLATFORM_MY_SUBSCRIPTION", lastRefreshTime);
        listView.setRefreshTime(time);
    }

    //没有数据时，显示
    private void showStatusView(String textString, int imageId) {
        // Does nothing visible while the adapter has rows. Otherwise it shows the progress bar for
        // the loading drawable, or else the given image, together with the text.
        if (hasData()) {
            contentLayout.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            if (imageId == R.drawable.loading) {
                loadProgress.setVisibility(View.VISIBLE);
                loadImage.setVisibility(View.GONE);
            } else {
                loadImage.setVisibility(View.VISIBLE);
                loadProgress.setVisibility(View.GONE);
                loadImage.setImageResource(imageId);
            }
            loadText.setText(textString);
        }
    }

    //至少有一个数据
    private boolean hasData() {
        return adapter != null && adapter.getCount() > 0;
    }

    //重置、saveRefreshTime
    private void finishRefresh(boolean bl) {
        isLoading = false;
        listView.stopLoadMore(); // 加载更多完成
        listView.stopRefresh(); // 刷新完成
        if (bl) {
            saveRefreshTime();
        }
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    private String getMemberId() {
        AccountEntity entity = AccountUtils.getAccountEntity(this);
        return entity != null ? entity.getMemberid() : "";
    }

    //取消关注
    private void cancelAttention(final int position) {
        PlatformDetailEntity detailEntity=platformList.get(position);
        BrokeDataManager.getInstance().cancelPlatformAttention(this, getMemberId(), detailEntity.getAccountId(),
                new ApiCallbacks.CancelAttentionCallback() {
                    @Override
                    public void onSuccess(PlatformCommon result) {
                        handleCancelResult(result, position);
                    }

                    @Override
                    public void onFailure(String message) {
                        showToast(R.string.attention_cancel_fail);
                    }

                });
    }

    private void handleCancelResult(PlatformCommon entity, int position) {
        // The server's data value "1" means the unsubscribe worked. Any other value leaves the row
        // and shows the failure toast.
        if ("1".equals(entity.getData())) {
            platformList.remove(position);
            adapter.notifyDataSetChanged();
            showToast(R.string.attention_cancel_success);
        } else {
            showToast(R.string.attention_cancel_fail);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending list request when the screen is destroyed.
        cancleApiRequest(this, requestHandle);
    }
}
