/*
 * Shows one special topic: it fetches the topic by the id passed in the bundle, loads a cover
 * image at the top, adds one tab per group and one list entry per group. Tabs and list stay in
 * step both ways. Selecting a tab smooth-scrolls that position to the top, and scrolling selects
 * the tab whose index equals the first visible position. isScroll, updated by the scroll-state
 * listener, stops tab selections made while the list is moving from starting another smooth
 * scroll. getData needs mId from initBundle and the adapter and tabs created in initProgressHUD.
 */
package com.ralrelin.newsclient.activity;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.adapter.SpecialTopicAdapter;
import com.ralrelin.newsclient.base.BaseVbActivity;
import com.ralrelin.newsclient.databinding.ActivitySpecialLayoutBinding;
import com.ralrelin.newsclient.entity.ShareEntity;
import com.ralrelin.newsclient.entity.SpecialEntity;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.GlideUtil;
import com.ralrelin.newsclient.view.dialog.ShareBottomDialog;
import com.ralrelin.newsclient.widget.CustomDecoration;
import com.ralrelin.newsclient.widget.ToolBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class SpecialTopic2Activity extends BaseVbActivity {
    private ActivitySpecialLayoutBinding binding;
    private LinearLayoutManager  mManager;
    private RecyclerView         mRecyclerView;
    private TabLayout            mTabLayout;
    private ImageView            mTopIv;
    private SpecialTopicAdapter  mAdapter;
    /**
     * Can be null when the bundle has no share entry; the toolbar's more button then does nothing.
     */
    private ShareEntity          shareEntity;//分享实体类
    private RecyclerView.SmoothScroller mSmoothScroller;

    /**
     * True whenever the list's scroll state is anything other than idle.
     */
    private boolean              isScroll = false;
    private int                  mId;
    private final ArrayList<SpecialEntity.DataBean.GroupsBean> dataList = new ArrayList<>();//列表数据集合

    @Override
    public View getLayoutId() {
        binding = ActivitySpecialLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // Bundle.getInt returns 0 when the key is missing, so a topic id of 0 is requested in that
        // case.
        mId          = bundle.getInt("key_article_id");
        shareEntity = (ShareEntity) bundle.getSerializable("key_share");
    }

    @Override
    public void initData() {
        super.initData();
        getData();
    }

    @Override
    public void initProgressHUD() {
        super.initProgressHUD();
        ToolBarLayout mToolbar = binding.viewTop;
        mTabLayout = binding.tlSpecial;
        mRecyclerView = binding.rySpecial;
        mTopIv= binding.ivTop;
        setToolBarConfig(mToolbar, this, "专题", true);
        mToolbar.setMoreView(view -> {
            if (shareEntity == null) return;
            ShareBottomDialog.with(this)
                    .articleId(mId)
                    .title(shareEntity.getTitle())
                    .content(shareEntity.getDesc())
                    .shareImg(shareEntity.getImage())
                    .shareUrl(shareEntity.getUrl())
                    .channelId(shareEntity.getChannelId())
                    .channelName(shareEntity.getChannelName())
                    .needJb(true)
                    .show();
        });
        initTab();
        initRecyclerView();
    }

    private void getData() {
        addSubscription(Network.getNewsApi()
                .getSpecial(mId)
                .compose(applySchedulers())
                .subscribe(entity -> {
                    // Only a non-null body with state 0 changes the screen; errors are just
                    // logged, leaving an empty list and no tabs.
                    if (entity.getData() != null && entity.getState() == 0) {
                        dataList.clear();
                        dataList.addAll(entity.getData().getGroups());
                        // Runs after dataList is refilled because setBody builds the tabs from
                        // dataList.
                        setBody(entity);
                        mAdapter.notifyDataSetChanged();
                    }
                }, throwable -> Logger.e(throwable.toString())));
    }

    private void initRecyclerView() {
        // Snaps the target position to the top of the list; the scroll vector comes from mManager,
        // which is assigned just below and before any tab can start a scroll.
        mSmoothScroller = new LinearSmoothScroller(SpecialTopic2Activity.this) {
            @Nullable
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return mManager.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.addItemDecoration(new CustomDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider_high, 0));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //如果状态为：滑动状态 SCROLL_STATE_TOUCH_SCROLL 和自由状态 SCROLL_STATE_FLING、SCROLL_STATE_IDLE
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScroll = false;//列表不处于滑动状态
                } else {
                    isScroll = true;//列表处于滑动状态
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // First visible position n selects tab n; a position of -1 or one past the last
                // tab gives a null tab from getTabAt, and nothing is selected.
                int         firstPos    = layoutManager != null ? layoutManager.findFirstVisibleItemPosition() : 0;
                TabLayout.Tab tabAt     = mTabLayout.getTabAt(firstPos);
                if (tabAt != null && !tabAt.isSelected()) {
                    tabAt.select();
                }
            }
        });

        mAdapter = new SpecialTopicAdapter(this, dataList);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initTab() {
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // A selection made while the list is moving, such as one made by onScrolled, does
                // not start a scroll; a tap on tab 4 while the list is idle scrolls position 4 to
                // the top.
                if (!isScroll) {
                    mSmoothScroller.setTargetPosition(position);
                    mManager.startSmoothScroll(mSmoothScroller);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
    }
    private void setBody(SpecialEntity entity) {
        // Only the first figure's picture is loaded; with no figures the top image is left as it
        // is.
        if (!entity.getData().getFigure().isEmpty()) {
            GlideUtil.createGlideEngine().loadSpecialImg(this, entity.getData().getFigure().get(0).getSrcpicurl(), mTopIv);
        }
        if (!dataList.isEmpty()) {
            for (SpecialEntity.DataBean.GroupsBean item : dataList) {
                // Tabs are appended in dataList order, labelled with each group's name, so tab
                // index lines up with list position.
                mTabLayout.addTab(mTabLayout.newTab().setText(item.getSpecialgroupname()));
            }
        }
    }
}
