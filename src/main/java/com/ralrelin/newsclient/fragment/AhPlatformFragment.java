/*
 * Shows a paged news list for the saved location city, with a header of recommended accounts and
 * two buttons leading to subscription screens. initWidget wires the views from the inflated
 * binding. Pull-to-refresh and load-more both go through onGetDataFormNet, which fills the list
 * and rebuilds the header on refresh only. The fragment registers for login events in onResume and
 * unregisters in onDestroy, and a login event that asks for a callback starts an automatic
 * refresh.
 */
package com.ralrelin.newsclient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.activity.platform.PlatformMySubListActivity;
import com.ralrelin.newsclient.activity.platform.SubScribeMoreActivity;
import com.ralrelin.newsclient.base.BaseQuickMultipleFragment;
import com.ralrelin.newsclient.base.adapter.MultipleItemAdapter;
import com.ralrelin.newsclient.databinding.FragmentChannelPlatformBinding;
import com.ralrelin.newsclient.databinding.ViewContentRecyclerBinding;
import com.ralrelin.newsclient.entity.AccountsInfoEntity;
import com.ralrelin.newsclient.entity.McnEntity;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.event.LoginEvent;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.AccountHelperUtils;
import com.ralrelin.newsclient.util.ActivityUtils;
import com.ralrelin.newsclient.util.DisplayUtil;
import com.ralrelin.newsclient.util.EventUtil;
import com.ralrelin.newsclient.util.FadeScaleAnimatorProvider;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.ToastUtil;
import com.ralrelin.newsclient.widget.CustomDecoration;
import com.ralrelin.newsclient.widget.RecommendPlatformViewLayout;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AhPlatformFragment extends BaseQuickMultipleFragment<NewsListBean> implements View.OnClickListener {


    /**
     * Read only in initBundle, so every request sends the city saved at that moment.
     */
    private String mLocal;
    /**
     * Set in getLayoutId and cleared in onDestroy; initWidget needs it set.
     */
    private FragmentChannelPlatformBinding binding;

    public static AhPlatformFragment getInstance() {
        return new AhPlatformFragment();
    }

    @Override
    public View getLayoutId(@NonNull LayoutInflater inflater, ViewGroup view) {
        binding = FragmentChannelPlatformBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }


    /**
     * The header is rebuilt only on refresh responses, so loading more pages keeps the header from
     * page 1.
     */
    private void setHeadData(List<AccountsInfoEntity> accountsInfoEntity, boolean isRefresh) {
        if (accountsInfoEntity != null && isRefresh) {
            setHeaderView(accountsInfoEntity);
        }
    }


    private void setHeaderView(List<AccountsInfoEntity> accountsInfoEntity) {
        // Inflated against recyclerView with attachToRoot false, so it gets list layout params
        // without being added to the list.
        View listview = LayoutInflater.from(this.getContext()).inflate(R.layout.view_platfrom_recommend, recyclerView, false);
        if (listview == null) {
            return;
        }
        RecommendPlatformViewLayout recommendPlatformViewLayout = listview.findViewById(R.id.view_recommend);
        recommendPlatformViewLayout.bindData(accountsInfoEntity);
        // The click lambda captures this list, so a position indexes the accounts from the
        // response that built this header.
        recommendPlatformViewLayout.setOnItemChangeListener((view, position) -> ActivityUtils.startAccountsDetail(getActivity(), accountsInfoEntity.get(position).getChannel_id(), true));
        // The first refresh adds the header, and later refreshes replace it, so headers do not
        // stack up.
        if (!this.adapter.hasHeaderLayout()) {
            this.adapter.addHeaderView(listview);
        } else {
            this.adapter.setHeaderView(listview);
        }
    }


    @Override
    public void onGetDataFormNet(boolean isRefresh, boolean lastPage) {
        // Refresh resets to page 1 and load-more advances; a failed load-more from 2 to 3 is
        // rolled back to 2 in the error handler.
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }

        String token = SpUtils.INSTANCE.getString("key_token", "");
        addSubscription(Network.getNewsApi().getMcnEntity(page, token, mLocal).compose(applySchedulers()).
                subscribe((McnEntity entity) -> {

                    // The list and header change only when state is 0 and data is non-null.
                    if (entity.getData() != null && entity.getState() == 0) {
                        addOrSetData(entity.getData().getNews_list(), isRefresh);
                        setHeadData(entity.getData().getMcn_account(), isRefresh);
                    }
                }, throwable -> {
                    Logger.e("新闻列表" + throwable.toString());
                    if (!isRefresh) page--;
                    // Failure ends the matching refresh or load-more animation with success false
                    // and shows a matching toast, unlike ActivityFragment, which uses
                    // handleLoadError.
                    if (isRefresh) {
                        refreshLayout.finishRefresh(false);
                        ToastUtil.show("刷新失败");
                    } else {
                        refreshLayout.finishLoadMore(false);
                        ToastUtil.show("暂时无法加载更多");
                    }
                }));

    }




    @Override
    public MultipleItemAdapter createAdapter() {
        return new MultipleItemAdapter(mContext, dataList, Boolean.FALSE);
    }


    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        mLocal = SpUtils.INSTANCE.getString("key_location_city", "");
    }


    @Override
    public void initWidget(View rootView) {
        // Binds the list layout included in this root and assigns the base-class fields
        // recyclerView, refreshLayout and stateView here, without calling super.initWidget.
        ViewContentRecyclerBinding viewContentRecyclerBinding = ViewContentRecyclerBinding.bind(binding.getRoot());
        binding.tvMySub.setOnClickListener(this);
        binding.tvSubMore.setOnClickListener(this);
        recyclerView = viewContentRecyclerBinding.myRecyclerView;
        refreshLayout = viewContentRecyclerBinding.refreshLayout;
        stateView = viewContentRecyclerBinding.loadingLayout;
        stateView.showLoading();
        stateView.setAnimatorProvider(new FadeScaleAnimatorProvider());
        stateView.setOnRetryClickListener(() -> onGetDataFormNet(true, false));
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new CustomDecoration(mContext, 1, R.drawable.divider, DisplayUtil.dip2px(mContext, 15)));
        adapter = createAdapter();
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            // With this false, the adapter does not show its header alongside its empty view.
            adapter.setHeaderWithEmptyEnable(false);
        }
        // 下拉刷新延迟 500ms 后重新加载
        refreshLayout.setOnRefreshListener((RefreshLayout layout) -> layout.getLayout().postDelayed(() -> onGetDataFormNet(true, false), 500L));
        // Load-more requests at once, without the 500 ms delay used for refresh.
        refreshLayout.setOnLoadMoreListener(layout -> onGetDataFormNet(false, false));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // My subscriptions needs a login, so logged-out users go to the login screen instead; more
        // subscriptions opens for anyone.
        if (id == R.id.tv_my_sub) {
            if (AccountHelperUtils.INSTANCE.isLogin()) {
                openActivity(mContext, PlatformMySubListActivity.class, null);
            } else {
                ActivityUtils.startLoginActivity(mContext);
            }
        } else if (id == R.id.tv_sub_more) {
            openActivity(mContext, SubScribeMoreActivity.class, null);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onResume; clearing binding drops the reference to the destroyed
        // view hierarchy.
        EventUtil.unregister(this);
        binding = null;
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Only events with the callback flag set reload; autoRefresh goes through the refresh
        // listener, so the reload starts after its 500 ms delay.
        if (event.isNeedCallBack()) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventUtil.register(this);
    }
}
