/*
 * Shows one account's profile header above a paged list of its news, loaded for the id taken from
 * the launch bundle. initWidget does not call super; it wires the base class's recycler, refresh
 * layout, state view and adapter to this screen's own binding. It also hooks retry,
 * pull-to-refresh and load-more to onGetDataFormNet. Each successful response fills the header
 * only on first-page loads and hands the news rows to the base class's setBodyData.
 */
package com.ralrelin.newsclient.activity.platform;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.base.BaseQuickerRecyclerActivity;
import com.ralrelin.newsclient.base.adapter.MultipleItemAdapter;
import com.ralrelin.newsclient.databinding.ActivityAccountDeatailBinding;
import com.ralrelin.newsclient.databinding.ViewContentRecyclerBinding;
import com.ralrelin.newsclient.databinding.ViewPlatformDetailHeadBinding;
import com.ralrelin.newsclient.entity.AccountsInfoEntity;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.GlideUtil;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.widget.SubscribeButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;

public class AccountDetailActivity extends BaseQuickerRecyclerActivity<NewsListBean> {

    private SubscribeButton subscribeButton;
    private ActivityAccountDeatailBinding binding;
    private ImageView ivSubLogoAvatar;
    private TextView tvSubAccountName;
    private TextView tvSubPv;
    private TextView tvAccountContent;
    /**
     * 账号id
     */
    private int id;

    private void setHeadData(AccountsInfoEntity mms, boolean isCache) {
        setHeaderView(mms, isCache);
    }

    private void setHeaderView(AccountsInfoEntity mms, Boolean isCache) {
        // The header is filled only when isCache is true, that is, on first-page loads; load-more
        // responses leave it as it is.
        if (mms != null && isCache) {
            tvSubAccountName.setText(mms.getAccount_name());
            tvSubPv.setText(getString(R.string.sub_num, mms.getFollow_num()));
            subscribeButton.initSate(mms.getChannel_id(), mms.getIs_follow());
            GlideUtil.createGlideEngine().loadAsCircleImg(this, mms.getLogo(), ivSubLogoAvatar);
            tvAccountContent.setText(String.format("简介：%s", mms.getAccount_info()));

        }
    }

    @Override
    public LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void onGetDataFormNet(final boolean isCache, boolean isCircle) {
        super.onGetDataFormNet(isCache, isCircle);
        // isCache true means the first page, so page resets to 1; otherwise the next page is asked
        // for. Example: after two load-mores page is 3, and a refresh sets it back to 1.
        if (isCache) {
            page = 1;
        } else {
            page++;
        }
        // The stored city and token go out with each request, and an empty string is sent when
        // either is missing.
        String city = SpUtils.INSTANCE.getString("key_location_city", "");
        String token = SpUtils.INSTANCE.getString("key_token", "");
        addSubscription(Network.getNewsApi().getAccountDetail(id, token, city, page)
                .compose(applySchedulers())
                .subscribe(data -> {
                    // A null body or any state other than 0 counts as a failure, and here the page
                    // counter is not rolled back, unlike on the error path below.
                    if (data == null || data.getState() != 0) {
                        onLoadResult(isCache, false);
                    } else {
                        setHeadData(data.getData().getAccount_info(), isCache);
                        setBodyData(data.getData().getNews_list(), isCache);
                        onLoadResult(isCache, true);
                    }
                }, throwable -> {
                    Logger.e(throwable.toString());
                    // A failed load-more takes back its increment, so the next attempt asks for
                    // the same page again.
                    if (!isCache) page--;
                    onLoadResult(isCache, false);
                }));
    }

    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        // Built on the base class's data list rather than on a list of this class.
        return new MultipleItemAdapter(this, data, true);
    }

    @Override
    public View getLayoutId() {
        // binding must exist before initWidget reads its child bindings, which is why it is
        // created here.
        binding = ActivityAccountDeatailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Bundle.getInt returns 0 when key_id is absent, so the requests would then go out for id
        // 0.
        id = bundle.getInt("key_id");
    }


    @Override
    public void initData() {
        // stateView is assigned in initWidget, so that must have run before this call.
        stateView.showLoading();
        super.initData();
    }

    @Override
    public void initWidget() {


        /**
         * 标题布局
         */
        setToolBarConfig(binding.viewToolbar, this, "", true);
        /**
         * 详情头部布局初始化
         */
        final ViewPlatformDetailHeadBinding headBinding = binding.detailView;
        ivSubLogoAvatar = headBinding.ivSubLogoAvatar;
        tvSubAccountName = headBinding.tvSubAccountName;
        tvSubPv = headBinding.tvSubPv;
        tvAccountContent = headBinding.tvAccountContent;

        /**
         * 内容布局
         */
        ViewContentRecyclerBinding rvBinding = binding.layoutRy;
        // Because super.initWidget() is not called, these base-class fields are filled from this
        // layout's binding here; the adapter and listeners set below depend on them.
        recyclerView = rvBinding.myRecyclerView;
        refreshLayout = rvBinding.refreshLayout;
        stateView = rvBinding.loadingLayout;
        // Retry reloads from the first page and shows the circle indicator.
        stateView.setOnRetryClickListener(() -> onGetDataFormNet(true, true));
        //初始化LayoutManager
        layoutManager = createLayoutManager();
        subscribeButton = binding.detailView.buttonSub;

        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }

        // 创建Adapter
        adapter = getRecyclerAdapter();

        if (adapter != null) {
            // Load-more is not triggered while the list does not fill the screen.
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
            recyclerView.setAdapter(adapter);
        }
        // Pull-to-refresh waits 500 ms and then reloads from page 1.
        refreshLayout.setOnRefreshListener(refreshlayout -> refreshlayout.getLayout().postDelayed(() -> onGetDataFormNet(true, false), 500));

        if (createItemDecoration() != null) {
            recyclerView.addItemDecoration(createItemDecoration());
        }

        // Load-more requests the next page.
        refreshLayout.setOnLoadMoreListener(refreshlayout -> onGetDataFormNet(false, false));
    }
}
