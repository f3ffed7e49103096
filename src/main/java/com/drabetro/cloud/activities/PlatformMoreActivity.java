/*
 * Shows a paged, pull-to-refresh list of platform accounts, filtered by a category list, with a
 * keyword search that temporarily takes the place of browsing by category. The categories load
 * first. On success a "recommended" entry is put in front and the first page of platforms is
 * requested. loadPlatforms reads the shared fields page, keyword, areaId, platformType and
 * isSearching at request time, so every caller sets them before calling it. Starting a search
 * copies the browse results into cachedDetails, and clearing the search text restores them
 * together with savedPage. Subscribe and unsubscribe requests arrive as EventBus events that carry
 * a list position, and they update that entry's counter and flag in place.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.adapters.PlatformDetailAdapter;
import com.drabetro.cloud.adapters.PlatformTypeAdapter;
import com.drabetro.cloud.api.ApiCallbacks;
import com.drabetro.cloud.api.BrokeDataManager;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.EBPlatformEntity;
import com.drabetro.cloud.entities.PlatformCommon;
import com.drabetro.cloud.entities.PlatformDetailEntity;
import com.drabetro.cloud.entities.PlatformListEntity;
import com.drabetro.cloud.entities.PlatformTypeListEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.BgTool;
import com.ralrelin.newsclient.util.TimerUtils;
import com.cytero.librarys.utils.ToastUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.cytero.librarys.views.refresh.PullToRefreshBases;
import com.cytero.librarys.views.refresh.PullToRefreshListView;
import com.loopj.android.http.RequestHandle;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PlatformMoreActivity extends BaseFragmentActivity implements TextWatcher, View.OnFocusChangeListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, PullToRefreshBases.OnRefreshListener<ListView> {
    private LinearLayout platformMoreLayout;
    private EditText searchInput;
    private ImageView searchClearButton;
    private TextView searchButton;
    private RelativeLayout titleLayout;
    private TextView backButton, titleText, funcButton;

    private ListView typeListView;
    private PlatformTypeAdapter typeAdapter;
    private List<PlatformTypeListEntity.PlatformTypeEntity> typeList;

    private LinearLayout loadingLayout;
    private RelativeLayout addLoadLayout;
    private ImageView addLoadImage, loadImage;
    private ProgressBar addLoadProgress, loadProgress;
    private TextView addLoadText, loadText;

    private ListView contentListView;
    private PullToRefreshListView refreshListView;
    private PlatformDetailAdapter contentAdapter;
    /**
     * cachedDetails holds the browse results while a search is shown; onTextChanged copies them
     * back into details when the input becomes blank.
     */
    private List<PlatformDetailEntity> details, cachedDetails;
    private String areaId, memberId, keyword;
    /**
     * page is the next page to request and appendPlatformList advances it after each page with
     * data; savedPage remembers the browse position, e.g. after browse pages 1 and 2 page is 3 and
     * savedPage is 3, a search resets page to 1, and clearing the input sets page back to 3.
     */
    private int page = 1, pageSize = 20, savedPage = 1;
    /**
     * isLoading blocks overlapping list requests, noMoreData is set once the server reports no
     * next page, and isSearching lasts from focusing the search box until its text is blank.
     */
    private boolean isLoading, noMoreData, isSearching;
    /**
     * Seconds since the epoch of the last successful list load, persisted under the
     * PLATFORM_SUBSCRIPT_MORE key.
     */
    private long lastUpdateTime;
    /**
     * "1" while the recommended entry at category position 0 is selected, "0" for any other
     * category; see selectPlatformType.
     */
    private String platformType = "1";
    /**
     * Kept so that onDestroy, category changes and new searches can cancel requests still in
     * flight.
     */
    private RequestHandle typeRequest, listRequest;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_platform_more;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        typeList = new ArrayList<PlatformTypeListEntity.PlatformTypeEntity>();
        memberId = loadMemberId();
        details = new ArrayList<PlatformDetailEntity>();
        cachedDetails = new ArrayList<PlatformDetailEntity>();
        // The type callbacks use addLoadLayout and typeAdapter, which are assigned in initView, so
        // those must exist before the response is delivered.
        loadTypes();
    }

    @Override
    protected void initView() {
        platformMoreLayout = (LinearLayout) findView(R.id.platform_more_ll);
        // 菊花显示
        loadingLayout = (LinearLayout) findView(R.id.loading_layout);
        // addLoad* views form the loading and error panel for the category request, and load*
        // views form the one for the list request.
        addLoadLayout = (RelativeLayout) findView(R.id.news_content_BigImageView);
        addLoadImage = (ImageView) findView(R.id.add_load_image);
        loadImage = (ImageView) findView(R.id.load_image);
        // Both icons become retry buttons once an error image is shown; onClick re-issues the
        // matching request.
        addLoadImage.setOnClickListener(this);
        loadImage.setOnClickListener(this);
        addLoadProgress = (ProgressBar) findView(R.id.add_load_progress);
        loadProgress = (ProgressBar) findView(R.id.load_progress);
        addLoadText = (TextView) findView(R.id.add_load_text);
        loadText = (TextView) findView(R.id.load_text);
        addLoadText.setText(getString(R.string.pushmsg_center_load_more_ongoing_text));
        titleLayout = (RelativeLayout) findView(R.id.title_layout);
        backButton = (TextView) findView(R.id.tx_indicatorright);
        titleText = (TextView) findView(R.id.tx_indicatorcentra);
        funcButton = (TextView) findView(R.id.tx_indicator_func);
        titleText.setText(getString(R.string.subscribe_more_platform));
        funcButton.setText(getString(R.string.enter_platform));
        funcButton.setOnClickListener(this);
        funcButton.setVisibility(View.VISIBLE);
        BgTool.setTextBgIcon(this, backButton, R.string.txicon_top_back_48);
        titleLayout.setBackgroundColor(ActivityUtils.getThemeColor(this));
        typeListView = (ListView) findView(R.id.lv_platform_type);
        searchInput = (EditText) findView(R.id.searchplatform_input);
        searchClearButton = (ImageView) findView(R.id.search_clean);
        searchButton = (TextView) findView(R.id.searchnews_search);
        BgTool.setTextBgIcon(this, searchButton, R.string.txicon_search, R.color.color_999999);
        // 添加监听
        searchClearButton.setOnClickListener(this);

        searchInput.addTextChangedListener(this);
        searchInput.setOnEditorActionListener(this);
        searchInput.setOnFocusChangeListener(this);

        backButton.setOnClickListener(this);
        typeListView.setOnItemClickListener(this);
        // typeListView与adapter关联
        typeAdapter = new PlatformTypeAdapter(this, typeList);
        typeListView.setAdapter(typeAdapter);

        // 下拉刷新控件设置
        refreshListView = (PullToRefreshListView) findView(R.id.lv_platform_content);
        refreshListView.setPullRefreshEnabled(true);
        // Further pages come from scroll-load rather than a pull-up gesture, and both end up in
        // onPullUpToRefresh.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setOnRefreshListener(this);
        contentListView = refreshListView.getRefreshableView();
        // The same listener serves both lists; onItemClick tells them apart by the AdapterView id.
        contentListView.setOnItemClickListener(this);
        // adapter设置
        contentAdapter = new PlatformDetailAdapter(this, details);
        contentListView.setAdapter(contentAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_indicatorright:
                finishActi(this, 1);
                break;
            case R.id.add_load_image:
                // Switches the panel back to spinner mode before the category request is retried.
                showAddLoadState(getString(R.string.pushmsg_center_load_more_ongoing_text), R.drawable.loading);
                loadTypes();
                break;
            case R.id.load_image:
                // The retry reuses the current page, keyword and filters, because a failed load
                // leaves them unchanged.
                loadProgress.setVisibility(View.VISIBLE);
                loadImage.setVisibility(View.GONE);
                loadPlatforms();
                break;
            case R.id.search_clean:
                // Setting empty text fires onTextChanged, which leaves search mode and restores
                // the browse list.
                searchInput.setText("");
                searchInput.clearFocus();
                closeKeyboard();
                break;
            case R.id.tx_indicator_func://进入媒体云
                openEnterPlatform();
                break;
        }
    }

    /**
     * 进入媒体云
     */
    private void openEnterPlatform() {
        // With no splash config or no domain the base stays empty, so only the path and query are
        // passed on.
        String str_wap = "";
        if (AppData.getInstance().getSplashStartEntity(this) != null) {
            SplashStartEntity.Config mConfig = AppData.getInstance().getSplashStartEntity(this).getConfig();
            if (mConfig.getDomain() != null) {
                str_wap = mConfig.getDomain().getWapurl();
            }
        }
        StringBuffer urlBuffer = new StringBuffer(str_wap);
        // The query carries a fixed siteid, the device id and the member id.
        String URL = urlBuffer.append("/media/index?siteid=").append("10001").append("&device_id=").append(DeviceUtils.getDeviceId(this)).append("&memberid=").append(memberId).toString();
        Intent intent = new Intent(this, LinkActivity.class);
        intent.putExtra("url", URL);
        intent.putExtra("title", this.getString(R.string.enter_platform));
        intent.putExtra("isShareVisi", false);
        intent.putExtra("isCountIntegarl", false);
        startActivity(intent);
        AnimationUtil.setAcitiityAnimation(this, 0);
    }

    /**
     * 加载类别数据
     */
    private void loadTypes() {
        typeRequest = BrokeDataManager.getInstance().getPlatformTypes(PlatformMoreActivity.this, "", new ApiCallbacks.TypeListCallback() {
            @Override
            public void onFailure(String msg) {
                showLoadError(R.string.load_fail, R.string.load_fail);
            }

            @Override
            public void onSuccess(PlatformTypeListEntity result) {
                // A null result or list leaves the loading panel up, and no platform list is
                // requested.
                if (result != null && result.getList() != null) {
                    showPlatformTypes(result.getList());
                    addLoadLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showLoadError(int toastID, int loadTextID) {
        ToastUtils.show(this, getString(toastID));
        showAddLoadState(getString(loadTextID), R.drawable.loading_cup);
    }

    private void showAddLoadState(String text, int resID) {
        addLoadLayout.setVisibility(View.VISIBLE);
        // R.drawable.loading selects spinner mode; any other drawable is shown as a static image,
        // which is also the tappable retry target.
        if (resID == R.drawable.loading) {
            addLoadProgress.setVisibility(View.VISIBLE);
            addLoadImage.setVisibility(View.GONE);
        } else {
            addLoadImage.setVisibility(View.VISIBLE);
            addLoadProgress.setVisibility(View.GONE);
            addLoadImage.setImageResource(resID);
        }
        addLoadText.setText(text);
    }

    private void showLoadState(String text, int resID) {
        loadingLayout.setVisibility(View.VISIBLE);
        if (resID == R.drawable.loading) {
            loadProgress.setVisibility(View.VISIBLE);
            loadImage.setVisibility(View.GONE);
        } else {
            loadImage.setVisibility(View.VISIBLE);
            loadProgress.setVisibility(View.GONE);
            loadImage.setImageResource(resID);
        }
        loadText.setText(text);
    }

    /**
     * 显示类别数据
     */
    private void showPlatformTypes(ArrayList<PlatformTypeListEntity.PlatformTypeEntity> list) {
        PlatformTypeListEntity platformTypeListEntity = new PlatformTypeListEntity();
        // Inserted at index 0 of the received list, which selectPlatformType maps to platformType
        // "1".
        PlatformTypeListEntity.PlatformTypeEntity recommedType = platformTypeListEntity.new PlatformTypeEntity("1", getString(R.string.platform_recommed));
        list.add(0, recommedType);
        typeAdapter.setList(list);
        // The first list load runs with areaId still unset and platformType "1", since no category
        // has been selected yet.
        loadPlatforms();
    }

    /**
     * 加载详细列表数据
     */
    private void loadPlatforms() {
        // Returns silently while a request is outstanding; selectPlatformType and searchPlatforms
        // cancel the old request and clear isLoading first so that they are not blocked.
        if (isLoading) return;
        isLoading = true;
        // A search sends an empty area id, so it is not limited to the selected category; this
        // local shadows the field.
        String areaId = isSearching ? "" : this.areaId;
        listRequest = BrokeDataManager.getInstance().getPlatformList(this, memberId, page, pageSize, areaId, platformType, keyword, new ApiCallbacks.PlatformListCallback2() {
            @Override
            public void onSuccess(PlatformListEntity result) {
                // Clears isLoading and records the refresh time before appending, then hides the
                // list loading panel.
                finishLoading(true);
                appendPlatformList(result);
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String msg) {
                // page is not changed on failure, so a retry requests the same page again.
                finishLoading(false);
                ToastUtils.show(PlatformMoreActivity.this, getString(R.string.load_fail));
                showLoadState(getString(R.string.load_fail), R.drawable.loading_cup);
            }
        });
    }

    /**
     * 下拉刷新完成
     */
    private void finishLoading(boolean refresh) {
        isLoading = false;
        // Both completion calls are made because this path serves both pull-down refresh and
        // scroll-load.
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        if (refresh) {
            updateRefreshTime();
        }
    }

    /**
     * 保存刷新时间
     */
    private void updateRefreshTime() {
        String time = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // Stored in seconds; afterViewInit multiplies by 1000 before formatting.
        lastUpdateTime = (System.currentTimeMillis() / 1000);
        XmlUtils.getInstance(this).saveKey("PLATFORM_SUBSCRIPT_MORE", lastUpdateTime);
        refreshListView.setLastUpdatedLabel(time);
    }

    /**
     * 添加数据
     */
    private void appendPlatformList(PlatformListEntity result) {
        if (result != null) {
            ArrayList<PlatformDetailEntity> list = result.getData();
            if (list != null) {
                // Page 1 (refresh, category change or new search) replaces the list, and later
                // pages append to it.
                if (page == 1) {
                    details.clear();
                }
                // Advances only when the server returned a data list, so a response without data
                // leaves page where it was.
                page++;
                details.addAll(list);
                contentAdapter.notifyDataSetChanged();
                noMoreData = false;
                refreshListView.setHasMoreData(true);
                // Only browse pages update savedPage, so search results never change the position
                // that clearing the search restores.
                if (!isSearching) {
                    savedPage = page;
                }
            }
            // Checked even when data is null, so the end-of-data state can still be set.
            if (!result.isNextpage()) {
                refreshListView.setHasMoreData(false);
                noMoreData = true;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit; input that is blank after trimming restores the cached browse list,
        // page, keyword and category list, and ends search mode.
        if (searchInput.getText().toString().trim().equals("")) {
            searchClearButton.setVisibility(View.GONE);
            details.clear();
            details.addAll(cachedDetails);
            contentAdapter.setSearching(false);
            contentAdapter.notifyDataSetChanged();
            typeListView.setVisibility(View.VISIBLE);
            page = savedPage;
            keyword = "";
            isSearching = false;
        } else {
            searchClearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView) {
        // Pull-down restarts at page 1. In browse mode it also resets savedPage and the keyword,
        // and in search mode the keyword is kept so the same search runs again.
        page = 1;
        if (!isSearching) {
            savedPage = page;
            keyword = "";
        }
        loadPlatforms();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView) {
        // At the end of the data only the refresh indicators are closed, and no request is made.
        if (noMoreData) {
            isLoading = false;
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
            refreshListView.setHasMoreData(false);
        } else {
            loadPlatforms();
        }
    }

    /**
     * 开启EventBus订阅
     */
    @Override
    protected void afterViewInit() {
        // Registers updateState by name for EBPlatformEntity events; onDestroy unregisters it.
        EventBus.getDefault().register(this, "updateState", EBPlatformEntity.class);
        // Falls back to 0 when nothing is saved, so the label is formatted from epoch 0.
        lastUpdateTime = XmlUtils.getInstance(this).getKeyLongValue("PLATFORM_SUBSCRIPT_MORE", 0L);
        if (refreshListView != null) {
            String lastString = TimerUtils.formatFreshDateTime(lastUpdateTime * 1000);
            refreshListView.setLastUpdatedLabel(lastString);
        }
    }

    /**
     * EventBus订阅回调方法
     */
    public void updateState(EBPlatformEntity entity) {
        // position indexes details, the list shown at the moment, which may be search results; any
        // status other than the exact subscribe string is treated as an unsubscribe.
        int position = entity.getPosition();
        if ("sunbscribe".equals(entity.getStatus())) {
            subscribePlatform(position);
        } else {
            unsubscribePlatform(position);
        }
    }

    /**
     * 关注号
     */
    private void subscribePlatform(final int position) {
        // The entity is captured before the request, and the callback changes that same object and
        // writes it back at the captured position.
        final PlatformDetailEntity t = details.get(position);
        BrokeDataManager.getInstance().subscribePlatform(this, memberId, t.getAccountId(), new ApiCallbacks.AttentionCallback() {
            @Override
            public void onSuccess(PlatformCommon result) {
                String subNum = t.getSubscribeNum();
                // A null or empty count counts as 0, e.g. "12" becomes "13" and "" becomes "1";
                // Integer.valueOf throws NumberFormatException for text that is not numeric.
                if (subNum == null || subNum.length() == 0) {
                    subNum = "0";
                }
                t.setSubscribeNum(String.valueOf(Integer.valueOf(subNum) + 1));
                t.setIssubscribed("1");
                replaceDetail(position, t);
                showToast(R.string.attention_success);
            }

            @Override
            public void onFailure(String msg) {
                showToast(R.string.attention_fail);
            }
        });
    }

    /**
     * 取消关注
     */
    private void unsubscribePlatform(final int position) {
        final PlatformDetailEntity t = details.get(position);
        BrokeDataManager.getInstance().cancelSubscribePlatform(this, memberId, t.getAccountId(), new ApiCallbacks.CancelAttentionCallback() {
            @Override
            public void onSuccess(PlatformCommon result) {
                t.setIssubscribed("0");
                String subNum = t.getSubscribeNum();
                if (subNum == null || subNum.length() == 0) {
                    subNum = "0";
                }
                // e.g. "5" becomes "4"; a missing count is treated as "0" before subtracting.
                t.setSubscribeNum(String.valueOf(Integer.valueOf(subNum) - 1));
                replaceDetail(position, t);
                showToast(R.string.attention_cancel_success);
            }

            @Override
            public void onFailure(String msg) {
                showToast(R.string.attention_cancel_fail);
            }
        });
    }

    /**
     * 更新关注号数据，并刷新Adapter
     */
    private void replaceDetail(int position, PlatformDetailEntity t) {
        details.set(position, t);
        contentAdapter.notifyDataSetChanged();
    }

    /**
     * 类别和详细数据的ItemClick监听
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // A click in the category list changes the filter; any other click comes from the content
        // list and opens that account's detail screen.
        if (adapterView.getId() == R.id.lv_platform_type) {
            selectPlatformType(position);
        } else {
            Intent intent = new Intent(this, PublicPlatformDetailActivity.class);
            intent.putExtra("accountid", contentAdapter.getItem(position).getAccountId());
            startActivity(intent);
            AnimationUtil.setAcitiityAnimation(this, 0);
        }
    }

    /**
     * 选择类别数据
     */
    private void selectPlatformType(int position) {
        // Resets paging and cancels the old list request, clearing isLoading as well, so that the
        // new loadPlatforms call is not skipped.
        typeAdapter.setSelectedPosition(position);
        details.clear();
        isLoading = false;
        page = 1;
        keyword = "";

        // The area id sent with later browse requests comes from the tapped category.
        areaId = typeAdapter.getItem(position).getArea_id();
        if (position == 0) {
            platformType = "1";
        } else {
            platformType = "0";
        }
        loadingLayout.setVisibility(View.VISIBLE);
        addLoadProgress.setVisibility(View.VISIBLE);
        addLoadImage.setVisibility(View.GONE);
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
        cancleApiRequest(this, listRequest);
        loadPlatforms();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A blank query shows a hint and returns false, leaving the action unconsumed; a valid
        // search returns true.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (searchInput.getText().toString().trim().equals("")) {
                showToast(R.string.input_search_content);
                return false;
            }
            // 如果软键盘打开，则关闭软键盘
            closeKeyboard();
            // 加载数据
            searchPlatforms();
            return true;
        }
        return false;
    }

    private void searchPlatforms() {
        // Runs first so that the browse list is cached before details changes; then the old
        // request is cancelled and paging restarts at 1 with the trimmed keyword.
        enterSearchMode();
        cancleApiRequest(this, listRequest);
        isLoading = false;
        page = 1;
        keyword = searchInput.getText().toString().trim();
        contentAdapter.setSearching(true);
        loadingLayout.setVisibility(View.VISIBLE);
        loadPlatforms();
    }

    private void enterSearchMode() {
        // The cache is filled only when search mode starts, so later searches or refocusing do not
        // overwrite it with search results.
        if (!isSearching) {
            typeListView.setVisibility(View.GONE);
            cachedDetails.clear();
            cachedDetails.addAll(details);
            details.clear();
        }
        isSearching = true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focusing the box alone hides the categories and empties the list, before any query is
        // submitted.
        if (hasFocus) {
            enterSearchMode();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Both requests are cancelled so that their callbacks do not try to update this finished
        // screen.
        cancleApiRequest(this, typeRequest);
        cancleApiRequest(this, listRequest);
    }

    private String loadMemberId() {
        // Returns the cached id; otherwise it reads the stored account, and the id stays null when
        // there is none.
        if (memberId != null) {
            return memberId;
        }
        AccountEntity accountEntity = AccountUtils.getAccountEntity(this);
        if (accountEntity != null) {
            memberId = accountEntity.getMemberid();
        }
        return memberId;
    }
}
