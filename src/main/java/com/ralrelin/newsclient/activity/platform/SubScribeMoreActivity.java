/*
 * Loads the account directory for the stored token and city and shows it as two linked lists:
 * category names on the left, and on the right a flattened list in which each category's title row
 * (item type 1) is followed by its account rows (item type 2). Every right row carries its
 * category index as fakePosition. A static SparseIntArray maps each category index to the adapter
 * position of its title row. Tapping a left category scrolls the right list to that title, and
 * scrolling the right list updates the left list to the category of the topmost visible row.
 */
package com.ralrelin.newsclient.activity.platform;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.adapter.LeftAdapter;
import com.ralrelin.newsclient.adapter.RightAdapter;
import com.ralrelin.newsclient.base.BaseVbActivity;
import com.ralrelin.newsclient.databinding.ActivitySubmoreLayoutBinding;
import com.ralrelin.newsclient.entity.AccountListEntity;
import com.ralrelin.newsclient.entity.AccountsInfoEntity;
import com.ralrelin.newsclient.entity.LeftVo;
import com.ralrelin.newsclient.entity.RightVo;
import com.ralrelin.newsclient.net.ApiRequest;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.ActivityUtils;
import com.ralrelin.newsclient.util.CenterLayoutManager;
import com.ralrelin.newsclient.util.DisplayUtil;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.ToastUtil;
import com.ralrelin.newsclient.widget.CustomDecoration;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class SubScribeMoreActivity extends BaseVbActivity{
    private ActivitySubmoreLayoutBinding binding;

    private LeftAdapter mLeftAdapter;

    private RightAdapter mRightAdapter;

    /**
     * Maps category index (0, 1, 2, …) to the right-list position of that category's title row. It
     * is filled by saveRightTitleRealPosition and read by the left click listener. Being static,
     * it is shared by every instance of this activity.
     */
    private static final SparseIntArray sTitlePosSa = new SparseIntArray();

    @Override
    public View getLayoutId() {
        binding = ActivitySubmoreLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        super.initData();
        // Loading is dismissed in both the success and the error callback, so the indicator closes
        // whatever the outcome.
        showLoading();
        ApiRequest newsApi = Network.getNewsApi();
        String token = SpUtils.INSTANCE.getString("key_token", "");
        String locationCity = SpUtils.INSTANCE.getString("key_location_city", "合肥");
        addSubscription(newsApi.getMoreAccount(token, locationCity)
                .compose(applySchedulers())
                .subscribe(account -> {
                    // A state of 0 counts as success. On a null response or any other state, both
                    // lists stay empty and no listeners are attached, but loading is still
                    // dismissed.
                    if (account != null && account.getState() == 0) {
                        initLeftData(account.getData());
                        initRightData(account.getData());
                        // initListener dereferences both adapters, so it must run after
                        // initLeftData and initRightData have created them.
                        initListener();
                    }
                    dismissLoading();
                }, throwable -> {
                    Logger.e(throwable.toString());
                    ToastUtil.show("加载失败");
                    dismissLoading();
                }));
    }

    private void initLeftData(List<AccountListEntity.DataBean> data){
        List<LeftVo> leftData = getLeftData(data);
        mLeftAdapter = new LeftAdapter( this);
        CenterLayoutManager layoutManager = new CenterLayoutManager(this);
        binding.rvLeft.setLayoutManager(layoutManager);
        binding.rvLeft.setAdapter(mLeftAdapter);
        mLeftAdapter.addData(leftData);
    }

    private void initRightData(List<AccountListEntity.DataBean> data){
        List<RightVo> rightData = getRightData(data);
        mRightAdapter = new RightAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rvRight.setLayoutManager(layoutManager);
        // Adds a divider decoration whose 15dp value is converted to pixels for the current screen
        // density.
        binding.rvRight.addItemDecoration(new CustomDecoration(this,
                1, R.drawable.divider, DisplayUtil.dip2px(this, 15.0F)));
        binding.rvRight.setAdapter(mRightAdapter);
        mRightAdapter.addData(rightData);
    }

    private void initListener(){
        mLeftAdapter.setOnItemClickListener((view, pos) -> {
            // pos is the tapped category index, and the sparse array turns it into the position of
            // that category's title row. For categories with 2 and 3 accounts, the titles sit at 0
            // and 3, so tapping category 1 targets 3. smoothScrollToPosition only brings the row
            // into view; scrollToPositionWithOffset with offset 0 then pins the title to the top.
            binding.rvRight.smoothScrollToPosition(getTitlePosSa().get(pos));
            LinearLayoutManager rightLayoutManager = (LinearLayoutManager) binding.rvRight.getLayoutManager();
            if (rightLayoutManager != null) {
                rightLayoutManager.scrollToPositionWithOffset(getTitlePosSa().get(pos), 0);
            }
        });

        // The tapped right row's channel id opens the account detail screen.
        mRightAdapter.setOnItemClickListener((view, pos) -> {
            ActivityUtils.startAccountsDetail(this, mRightAdapter.getData().get(pos).getChannel_id(), true);
        });

        binding.rvRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Holds the first visible position computed in onScrolled, so the idle callback can
            // reuse it without querying the layout manager again.
            private int firstVisiblePos;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    // When scrolling stops, the left list scrolls so that the category of the
                    // topmost right row comes into view.
                    int fakePosition = mRightAdapter.getData().get(firstVisiblePos).getFakePosition();
                    binding.rvLeft.smoothScrollToPosition(fakePosition);
                }
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.rvRight.getLayoutManager();
                if (layoutManager != null) {
                    // On every scroll step, the category of the topmost visible right row is
                    // looked up and passed to the left adapter's notifyGlobal.
                    int position = layoutManager.findFirstVisibleItemPosition();
                    firstVisiblePos = position;
                    int fakePosition = mRightAdapter.getData().get(position).getFakePosition();
                    mLeftAdapter.notifyGlobal(fakePosition);
                }
            }
        });
    }

    /**
     * Walks the flattened list and stores each title row's position under consecutive keys
     * starting at 0. For [title, a, b, title, c] it stores 0→0 and 1→3. Existing keys are
     * overwritten rather than cleared first.
     */
    private static void saveRightTitleRealPosition(List<RightVo> rightData){
        if (rightData == null)return;
        int index = 0;
        for (int i = 0; i < rightData.size(); i++) {
            if (rightData.get(i).getItemType() == 1)sTitlePosSa.put(index++, i);
        }
    }

    public static SparseIntArray getTitlePosSa(){
        return sTitlePosSa;
    }

    /**
     * Title rows get type 1 and their category index as fakePosition, with the name wrapped in
     * dashes for display.
     */
    private static RightVo createTitle(String title,int fakePos){
        RightVo vo = new RightVo();
        vo.setTitle("-- "+title+" --");
        vo.setItemType(1);
        vo.setFakePosition(fakePos);
        return vo;
    }

    /**
     * Copies the account's fields into a type-2 row tagged with the index of the category it
     * belongs to.
     */
    private static RightVo createContent(AccountsInfoEntity accounts,int fakePos){
        RightVo vo = new RightVo();
        vo.setChannel_id(accounts.getChannel_id());
        vo.setMember_id(accounts.getMember_id());
        vo.setLogo(accounts.getLogo());
        vo.setAccount_name(accounts.getAccount_name());
        vo.setIs_follow(accounts.getIs_follow());
        vo.setFollow_num(accounts.getFollow_num());
        vo.setItemType(2);
        vo.setFakePosition(fakePos);
        return vo;
    }

    /**
     * Builds one left entry per category in response order. Only the first is built with the extra
     * true flag. An empty response yields an empty list.
     */
    private List<LeftVo> getLeftData(List<AccountListEntity.DataBean> beans){
        List<LeftVo> vos = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            if (i == 0){
                vos.add(new LeftVo(beans.get(0).getType_name(),true));
            }else {
                vos.add(new LeftVo(beans.get(i).getType_name()));
            }
        }
        return vos;
    }

    /**
     * Emits each category's title followed by its accounts, so each category occupies a contiguous
     * run of positions. Title positions are then recorded before the list is returned.
     */
    private List<RightVo> getRightData(List<AccountListEntity.DataBean> data){
        List<RightVo> vos = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            vos.add(createTitle(data.get(i).getType_name(),i));
            List<AccountsInfoEntity> accounts = data.get(i).getAccounts();
            for (int j = 0; j < accounts.size(); j++) {
                vos.add(createContent(accounts.get(j),i));
            }
        }
        saveRightTitleRealPosition(vos);
        return vos;
    }

    @Override
    public void initProgressHUD() {
        super.initProgressHUD();
        setToolBarConfig(binding.topBar, this, "订阅更多公众号",true);
        // The search bar in the toolbar opens MCNSearchActivity.
        binding.tvBarSearch.setOnClickListener(view ->{
            openActivity(SubScribeMoreActivity.this, MCNSearchActivity.class, null);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so the activity no longer holds the inflated views.
        binding = null;
    }
}
