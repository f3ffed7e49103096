/*
 * Shows one special topic. getData fetches the topic by the bundle's ID, fills dataList with its
 * groups, loads the first figure as a header image and adds one tab per group. Tabs and the
 * vertical list are linked both ways: selecting a tab smooth-scrolls the list so that position
 * reaches the top, and scrolling the list selects the tab at the first visible position. The
 * isScroll flag, kept by the list's scroll listener, stops a tab selection made during any list
 * movement from starting another scroll. The share button uses the ShareEntity passed in the
 * bundle.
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
import com.ralrelin.newsclient.view.dialog.ShareBottomDialog;
import com.ralrelin.newsclient.widget.CustomDecoration;
import com.ralrelin.newsclient.widget.ToolBarLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

/**
 * 专题
 */
public class SpecialTopicActivity extends BaseVbActivity {

    /**
     * 分类数据源
     */
    private final ArrayList<SpecialEntity.DataBean.GroupsBean> dataList = new ArrayList<>();
    /**
     * 专题ID
     */
    private int mId;
    private ImageView mTopIv;
    private TabLayout mTabLayout;
    private RecyclerView mRecyclerView;
    private ShareEntity shareEntity;
    private LinearLayoutManager mManager;
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * Every tab-driven scroll reuses this scroller, and its target position is reset before each
     * start.
     */
    private RecyclerView.SmoothScroller mSmoothScroller;
    private SpecialTopicAdapter mAdapter;
    /**
     * True while the list is dragging or settling and false only when it is idle; the tab listener
     * reads it.
     */
    private boolean isScroll;
    private ActivitySpecialLayoutBinding binding;

    /**
     * The anonymous listeners below use these static accessors to reach the activity's fields
     * through SpecialTopicActivity.this.
     */
    public static boolean isScrolling(SpecialTopicActivity activity) {
        return activity.isScroll;
    }

    public static RecyclerView.SmoothScroller getSmoothScroller(SpecialTopicActivity activity) {
        return activity.mSmoothScroller;
    }

    public static LinearLayoutManager getLayoutManager(SpecialTopicActivity activity) {
        return activity.mManager;
    }

    public static void setScrolling(SpecialTopicActivity activity, boolean isScroll) {
        activity.isScroll = isScroll;
    }

    public static TabLayout getTabLayout(SpecialTopicActivity activity) {
        return activity.mTabLayout;
    }

    @Override
    public View getLayoutId() {
        // The binding is created here and must exist before initProgressHUD and onDestroy read its
        // views.
        binding = ActivitySpecialLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initBundle(Bundle parms) {
        super.initBundle(parms);
        // Bundle.getInt yields 0 when the key is absent. A missing share entry leaves shareEntity
        // null, which turns the share button into a no-op.
        mId = parms.getInt("key_article_id");
        shareEntity = (ShareEntity) parms.getSerializable("key_share");
    }

    @Override
    public void initData() {
        super.initData();
        // 发起请求
        getData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The anonymous listener holds a reference to the activity, so it is detached while the
        // activity is destroyed.
        if (mTabLayout != null && tabSelectedListener != null) {
            mTabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        // 优化回收内存
        if (null != binding) {
            binding.tlSpecial.removeAllTabs();
        }
        dataList.clear();
        if (null != mAdapter) {
            mRecyclerView.setAdapter(null);
            mAdapter = null;
        }
    }


    @Override
    public void initProgressHUD() {
        super.initProgressHUD();
        // Views are cached into fields before initTab and initRecyclerView, because both depend on
        // them.
        ToolBarLayout viewTop = binding.viewTop;
        mTabLayout = binding.tlSpecial;
        mRecyclerView = binding.rySpecial;
        mTopIv = binding.ivTop;
        // 标题
        setToolBarConfig(viewTop, this, "\u4e13\u9898", true);
        viewTop.setMoreView(view -> {
            // With no share entity the tap is ignored.
            if (shareEntity == null) {
                return;
            }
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
        // 初始化TableLayout
        initTab();
        // 初始化列表
        initRecyclerView();
    }

    /**
     * 初始化TabLayout
     */
    private void initTab() {
        // 可滚动模式
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                // While the list is moving, the selection most likely came from onScrolled, and
                // starting a scroll here would fight it. Example: with tab 0 selected, tapping tab
                // 5 starts a scroll to position 5. While that scroll settles, onScrolled selects
                // tabs 1 to 4 as their rows pass the top, and each of those selections is skipped
                // here.
                if (!isScrolling(SpecialTopicActivity.this)) {
                    getSmoothScroller(SpecialTopicActivity.this).setTargetPosition(pos);
                    getLayoutManager(SpecialTopicActivity.this).startSmoothScroll(getSmoothScroller(SpecialTopicActivity.this));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        mTabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        //实现滚动联动的关键算法实现
        mSmoothScroller = new LinearSmoothScroller(this) {
            // Snapping the target row to the top makes it the first visible item when the scroll
            // ends, so onScrolled then selects the same tab that started the scroll.
            @Override
            public int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Nullable
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // mManager is read only when this method runs, and it is assigned after the
                // scroller is built, so the direction comes from the live layout manager.
                return SpecialTopicActivity.getLayoutManager(SpecialTopicActivity.this).computeScrollVectorForPosition(targetPosition);
            }
        };
        // 列表设置
        mManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mManager);
        // 添加分割线
        mRecyclerView.addItemDecoration(new CustomDecoration(this, 1, R.drawable.divider_high, 0));
        // 添加滚动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any non-idle state counts as scrolling, including the settling phase of a smooth
                // scroll started by a tab.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setScrolling(SpecialTopicActivity.this, false);
                } else {
                    setScrolling(SpecialTopicActivity.this, true);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The position falls back to 0 when there is no layout manager. On an empty list,
                // findFirstVisibleItemPosition gives -1.
                int pos = llm != null ? llm.findFirstVisibleItemPosition() : 0;
                // getTabAt returns null for a position with no tab, such as -1 or a row past the
                // last group, and the null check skips it.
                TabLayout.Tab tab = getTabLayout(SpecialTopicActivity.this).getTabAt(pos);
                // Skipping an already selected tab avoids repeating the selection on every scroll
                // step.
                if (tab != null && !tab.isSelected()) {
                    tab.select();
                }
            }
        });
        // Adapter 初始化
        mAdapter = new SpecialTopicAdapter(this, dataList);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 设置分类组
     */
    private void setBody(SpecialEntity entity) {
        // 加载顶部大图
        if (!entity.getData().getFigure().isEmpty()) {
            // Only the first figure's source image is used. With no figures, the header keeps
            // whatever the layout shows.
            Glide.with(this)
                    .load(entity.getData().getFigure().get(0).getSrcpicurl())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.ic_special_empty)
                            .error(R.mipmap.ic_special_error)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                    .into(mTopIv);
        }
        if (dataList.isEmpty()) {
            return;
        }
        for (SpecialEntity.DataBean.GroupsBean group : dataList) {
            // Tabs are added in dataList order, and the linking listeners treat a tab's index and
            // a list position as the same number.
            mTabLayout.addTab(mTabLayout.newTab().setText(group.getSpecialgroupname()));
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Errors are only logged, so the screen stays as it was.
        addSubscription(Network.getNewsApi().getSpecial(mId)
                .compose(applySchedulers())
                .subscribe(entity -> {
                    // A response with no data or a nonzero state is dropped without touching the
                    // list.
                    if (entity.getData() == null || entity.getState() != 0) {
                        return;
                    }
                    // dataList is final, so it is refilled in place before the adapter is
                    // notified.
                    dataList.clear();
                    dataList.addAll(entity.getData().getGroups());
                    // 加载头部
                    setBody(entity);
                    // mAdapter is created in initRecyclerView, so this callback relies on that
                    // method having run first.
                    mAdapter.notifyDataSetChanged();
                }, error -> Logger.e(error.toString())));
    }
}
