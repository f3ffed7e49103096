/*
 * Shows a personalised channel: a pull-to-refresh list with a slide-news header, filled first from
 * a local cache and then from the network. afterViewInit reads the cache on an IO thread and hands
 * the result to showEntity. With a cache, showEntity displays it and refreshes when the data is
 * more than five minutes old; without one, it requests the data behind the full-screen spinner. A
 * successful request updates entity, the adapter and the slide header, saves the entity to the
 * cache on a background thread and records the refresh time per menu id. Row taps arrive through
 * onItemChildClick and are dispatched by type to a service launcher, a news detail screen, or a
 * public-account follow or detail action.
 */
package com.drabetro.cloud.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.drabetro.cloud.helper.ServiceLauncher;
import com.drabetro.cloud.activities.PublicPlatformDetailActivity;
import com.drabetro.cloud.adapters.IndividuationAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.entities.IndividuationEntity;
import com.drabetro.cloud.entities.IndividuationListEntity;
import com.drabetro.cloud.entities.IndividuationService;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PlatformCommon;
import com.drabetro.cloud.entities.PlatformDetailEntity;
import com.drabetro.cloud.entities.SlideNewItem;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.views.ChildViewPager;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.SlideNewsView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.listvideoplayer.ListVideoScrollListener;
import com.cytero.librarys.utils.AnimationUtil;
import com.cytero.librarys.utils.AppUtil;
import com.cytero.librarys.utils.DialogUtils;
import com.cytero.librarys.utils.StringUtils;
import com.ralrelin.newsclient.util.TimerUtils;
import com.cytero.librarys.utils.ToastUtils;
import com.cytero.librarys.utils.XmlUtils;
import com.cytero.librarys.views.refresh.PullToRefreshBases;
import com.cytero.librarys.views.refresh.PullToRefreshListView;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 个性化频道Fragment
 */
public class IndividuationFragment extends BaseFragment implements IndividuationAdapter.ItemChildClickListener,
        ChildViewPager.OnPageClickListener
{
    private LoadingView loadingView;
    private PullToRefreshListView refreshView;
    private ListView listView;
    private SlideNewsView slideView;
    private IndividuationAdapter adapter;
    /**
     * Key of the local cache, built from menuId. With no menuChild argument, menuId stays null and
     * the key ends in "null".
     */
    private String cacheKey;
    private String menuId;
    /**
     * Last entity shown, from cache or network. While it is null a failed request shows the
     * failure view; otherwise the old content stays on screen.
     */
    private IndividuationEntity entity;
    protected MenuChildEntity menuChild;
    private List<IndividuationListEntity> items = new ArrayList<IndividuationListEntity>();
    protected int listId = 0;
    /**
     * Time of the last successful refresh in seconds since the epoch, also persisted under menuId.
     * 0 means never refreshed, which forces a refresh in reloadData.
     */
    private long lastUpdateTime = 0;

    @Override
    protected int getLayoutId()
    {
        return R.layout.individuation_fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        if (getArguments() != null) {
            menuChild = (MenuChildEntity) getArguments().getSerializable("entity");
        }
        if (menuChild != null) {
            menuId = String.valueOf(menuChild.getMenuid());
            listId = menuChild.getListid();
        }
        cacheKey = "individuation_entity_" + menuId;
    }

    @Override
    protected void initView(View view)
    {
        loadingView = (LoadingView) findView(R.id.loading_view);
        refreshView = (PullToRefreshListView) findView(R.id.individuation_pullToRefreshListView);
        // Only pull-down refresh is enabled; pull-up and scroll loading are off, so
        // onPullUpToRefresh stays empty.
        refreshView.setPullLoadEnabled(false);
        refreshView.setScrollLoadEnabled(false);
        refreshView.setOnRefreshListener(new RefreshListener());
        listView = refreshView.getRefreshableView();
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnScrollListener(new ListVideoScrollListener(imageLoader, true, true, listView));
        // A BitmapDrawable without a bitmap draws nothing, so rows get no selection highlight.
        listView.setSelector(new BitmapDrawable());
        adapter = new IndividuationAdapter(currentActivity, items, listView);
        adapter.setItemChildClickListener(this);
        listView.setAdapter(adapter);
        // The slide view is wrapped in a header layout, so it scrolls as the first row of the list
        // above the adapter rows.
        LinearLayout headerLayout = new LinearLayout(currentActivity);
        slideView = new SlideNewsView(currentActivity);
        slideView.setSingleTouchListener(this);
        headerLayout.addView(slideView);
        listView.addHeaderView(headerLayout);
    }

    @Override
    protected void afterViewInit()
    {
        // The retry on the failure view runs a full load with the spinner.
        loadingView.setFailedClickListener(new LoadingView.LoadingFailedListener() {
            @Override
            public void onFailedClick()
            {
                requestData(1);
            }
        });
        //先读取本地缓存
        Observable.create(new Observable.OnSubscribe<IndividuationEntity>() {
            @Override
            public void call(Subscriber<? super IndividuationEntity> subscriber)
            {
                // loadCache runs on the IO scheduler because the first subscribeOn governs the
                // source. The later subscribeOn only moves the doOnSubscribe spinner call to the
                // main thread, and results are observed on the main thread.
                subscriber.onNext(loadCache());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Action0() {
            @Override
            public void call()
            {
                loadingView.startLoading();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<IndividuationEntity>() {
            @Override
            public void onCompleted()
            {
            }
            @Override
            public void onError(Throwable e)
            {
                // A cache read error is treated like an empty cache and falls through to a network
                // request.
                showEntity(null);
            }
            @Override
            public void onNext(IndividuationEntity entity)
            {
                showEntity(entity);
            }
        });
        // The stored time is in seconds; it is multiplied by 1000 below because the label
        // formatter takes milliseconds.
        lastUpdateTime = XmlUtils.getInstance(currentActivity).getKeyLongValue(menuId, 0);
        if (refreshView != null) {
            String label = TimerUtils.formatFreshDateTime(lastUpdateTime * 1000l);
            refreshView.setLastUpdatedLabel(label);
        }
    }

    private void requestData(final int actionType)
    {
        // A load already in progress wins: both a full load and a pull-down are dropped while the
        // loading view reports loading.
        if (loadingView.isLoading()) {
            //true表示正在加载，则忽略本次请求 不管是下拉还是上拉的数据请求
            return;
        }
        //只有actionType == 1 的时候  才会将当前界面置为加载中 显示转圈的那种
        //actionType == 2 表示下拉
        if (actionType == 1) {
            // Type 1 shows the full-screen spinner. Type 2 comes from pull-down, where the list's
            // own header shows progress, so the loading view is hidden.
            loadingView.startLoading();
        }
        else {
            loadingView.setVisibility(View.GONE);
        }
        CTMediaCloudRequest.getInstance().requestIndividuationData(menuId, AccountUtils.getMemberId(currentActivity), IndividuationEntity.class,
                new CmsSubscriber<IndividuationEntity>(currentActivity) {
                    @Override
                    public void onSuccess(IndividuationEntity individuationEntity)
                    {
                        // A null body counts as not refreshed, so the refresh time is left
                        // unchanged.
                        finishRefresh(individuationEntity != null);
                        if (individuationEntity == null) {
                            //如果个性化频道的信息拿不到，则显示加载失败
                            if (entity == null) {
                                loadingView.showFailed();
                            }
                            return;
                        }
                        // Network data replaces the shown entity and is written to the cache, so
                        // the next start can show it before the request completes.
                        entity = individuationEntity;
                        loadingView.stopLoading();
                        adapter.setData(currentActivity, individuationEntity.getLists());
                        slideView.setSlideData(listView, individuationEntity.getSlide());
                        cacheEntity(individuationEntity);
                    }

                    @Override
                    public void onFailure(String error)
                    {
                        // A failed pull-down keeps whatever is shown; only an empty screen
                        // switches to the failure view.
                        finishRefresh(false);
                        if (entity == null) {
                            loadingView.showFailed();
                        }
                    }
                });
    }

    //刷新完成
    private void finishRefresh(boolean refresh)
    {
        // Both directions are completed because the same method ends full loads and pull-downs.
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        //如果数据加载成功，则刷新刷新时间
        if (refresh) {
            saveUpdateTime();
        }
    }

    //刷新保存的当前时间，用来判断多久刷新一次
    private void saveUpdateTime()
    {
        //更新最后更新时间
        String label = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // Stored in seconds, the unit that afterViewInit reads back and reloadData compares
        // against.
        lastUpdateTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey(menuId, lastUpdateTime);
        //设置刷新框的最后更新时间
        refreshView.setLastUpdatedLabel(label);
    }

    /**
     * Pull-down is the only refresh entry point; it uses type 2 so the current list stays visible
     * while loading.
     */
    private class RefreshListener implements PullToRefreshBases.OnRefreshListener<ListView>
    {
        @Override
        public void onPullDownToRefresh(PullToRefreshBases<ListView> refreshView)
        {
            requestData(2);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBases<ListView> refreshView)
        {
        }
    }

    private void cacheEntity(final IndividuationEntity entity)
    {
        // Each save starts its own HandlerThread, which handles a single message, writes the
        // entity and then quits, keeping the file write off the main thread.
        HandlerThread thread = new HandlerThread("save_individuation");
        thread.start();
        new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                // Writes under the same cacheKey that loadCache reads back.
                AppUtil.saveDataToLocate(currentActivity, cacheKey, entity);
                thread.quit();
            }
        }.sendEmptyMessage(0);
    }

    private IndividuationEntity loadCache()
    {
        // The cast relies on cacheEntity being the only writer under cacheKey, which stores an
        // IndividuationEntity.
        return (IndividuationEntity) AppUtil.loadDataFromLocate(currentActivity, cacheKey);
    }

    private void showEntity(IndividuationEntity entity)
    {
        // stopLoading runs before requestData, whose first step returns when the loading view
        // reports loading.
        loadingView.stopLoading();
        if (entity == null) {
            requestData(1);
        }
        else {
            this.entity = entity;
            adapter.setData(currentActivity, entity.getLists());
            slideView.setSlideData(listView, entity.getSlide());
            // Cached data appears at once, and reloadData then pulls a refresh if the saved time
            // is more than five minutes old.
            reloadData();
        }
    }

    @Override
    public void onClick(View v)
    {
    }

    @Override
    public void onItemChildClick(int type, View view, int childPosition, int positon, boolean needLogin)
    {
        // childPosition selects the adapter row and positon selects the entry inside that row's
        // service, news or account list. A missing row ends the click.
        if (adapter == null || adapter.getList() == null || adapter.getList().get(childPosition) == null) {
            return;
        }
        switch (type) {
        // Type 1 launches one of the row's services.
        case 1:
            if (adapter.getList().get(childPosition).getService() == null) {
                return;
            }
            openService(adapter.getList().get(childPosition).getService().get(positon));
            break;
        // Type 2 opens the row's own news list with hasBigImage set to true.
        case 2:
            if (adapter.getList().get(childPosition).getLists() == null) {
                return;
            }
            openNewsDetail(true, adapter.getList().get(childPosition).getLists(), positon);
            break;
        case 3:
            if (adapter.getList().get(childPosition).getCtmedia() == null) {
                return;
            }
            // needLogin marks a tap on the follow button, which subscribes to the account; any
            // other tap opens the account's detail page.
            if (needLogin) {
                attentionPlatform(adapter.getList().get(childPosition).getCtmedia().get(positon), view);
            } else {
                openPlatformDetail(adapter.getList().get(childPosition).getCtmedia().get(positon));
            }
            break;
        default:
            break;
        }
    }

    /**
     * 跳转公共号详情页
     * @param platformDetailEntity 公共号单个实体
     */
    private void openPlatformDetail(PlatformDetailEntity platformDetailEntity)
    {
        Intent intent = new Intent(currentActivity, PublicPlatformDetailActivity.class);
        // The detail screen receives only the account id.
        intent.putExtra("accountid", platformDetailEntity.getAccountId());
        startActivity(intent);
        AnimationUtil.setAcitiityAnimation(currentActivity, 0);
    }

    /**
     * 公共号关注接口
     * @param view 当前关注的按钮
     * @param platformDetailEntity 公共号单个实体
     */
    private void attentionPlatform(PlatformDetailEntity platformDetailEntity, final View view)
    {
        // When not logged in, checkLogin shows the login dialog and no request is sent.
        if (checkLogin()) {
            CTMediaCloudRequest.getInstance().subscribeOA(AccountUtils.getMemberId(currentActivity),
                    platformDetailEntity.getAccountId(), PlatformCommon.class,
                    new CmsSubscriber<PlatformCommon>(currentActivity) {
                        @Override
                        public void onSuccess(PlatformCommon platformCommon)
                        {
                            // The data value "1" means newly followed; any other value is shown as
                            // already followed. In both cases the follow button is hidden.
                            if ("1".equals(platformCommon.getData())) {
                                showToast(R.string.attention_success);  //关注成功
                            } else {
                                showToast(R.string.attentioned_label);  // 已关注
                            }
                            view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailure(String error)
                        {
                            showToast(R.string.attention_fail);  //关注失败
                        }
                    });
        }
    }

    protected void openNewsDetail(boolean hasBigImage, List<NewItem> items, int position)
    {
        // Without a network connection no screen is opened.
        if (!AppUtil.isNetworkAvailable(currentActivity)) {
            ToastUtils.show(currentActivity, getString(R.string.nonet));
            return;
        }
        if (items == null) {
            items = new ArrayList<NewItem>();
        }
        // Slide items are converted to NewItem so that both sources open in the same detail
        // activity.
        List<NewItem> slideItems = new ArrayList<NewItem>();
        if (slideView != null && slideView.getSlideEntity() != null && slideView.getSlideEntity().getLists() != null) {
            for (SlideNewItem slideItem : slideView.getSlideEntity().getLists()) {
                slideItems.add(ActivityUtils.slideNewItemToNewItem(slideItem));
            }
        }
        // hasBigImage picks the list: true for a row's news list, false for the slide header,
        // where position is the page index from onPageClick. The chosen item is tagged with
        // menuChild's parent id, so menuChild must be set here.
        NewItem item = hasBigImage ? items.get(position) : slideItems.get(position);
        item.setRootMenuId(menuChild.getParentid());
        ActivityUtils.startNewsDetailActivity(currentActivity, position, hasBigImage ? items : slideItems);
    }

    private void openService(IndividuationService service)
    {
        if (service == null) {
            return;
        }
        // The service is launched from its name, from and local fields, with false as the last
        // argument.
        ServiceLauncher.launch(currentActivity, service.getName(), service.getFrom(), service.getLocal(), false);
    }

    @Override
    public void onPageClick(int i)
    {
        // Slide pages pass no list, so openNewsDetail takes its items from the slide header.
        openNewsDetail(false, null, i);
    }

    @Override
    public void reloadData()
    {
        super.reloadData();
        // Example: with the last refresh stored at 1000 seconds, a current time of 1301 gives 301
        // > 300, so doPullRefreshing(true, 50) runs; at 1200 it does not. A stored 0 always
        // refreshes.
        if (refreshView != null
                // 上一次更新时间和当前时间相差大于5分钟  刷新
                && (System.currentTimeMillis() / 1000 - lastUpdateTime > 5 * 60 || lastUpdateTime == 0)) {
            refreshView.doPullRefreshing(true, 50);
        }
    }

    private boolean checkLogin()
    {
        // Same check as in the follow flow: a non-empty member id returns true. Otherwise the
        // dialog offers login as PLATFORMMAIN and false is returned.
        AccountEntity accountEntity = AccountUtils.getAccountEntity(currentActivity);
        if (accountEntity != null && !StringUtils.isEmpty(accountEntity.getMemberid())) {
            return true;
        }
        DialogUtils.getInstance(currentActivity).createAlertDialog(null, getString(R.string.please_login), getString(R.string.login), null,
                new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog, View view)
                    {
                        dialog.dismiss();
                        ActivityUtils.startLoginActivity(currentActivity, LoginType.PLATFORMMAIN);
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog, View view)
                    {
                        dialog.dismiss();
                    }
                }).show();
        return false;
    }
}
