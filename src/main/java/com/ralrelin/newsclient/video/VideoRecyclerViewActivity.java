/*
 * Hosts a vertical list that auto-plays GSYVideoPlayer videos as they scroll through a band around
 * the screen centre. The base recycler activity supplies recyclerView and layoutManager. This
 * class supplies a LinearLayoutManager and reads the channel id from the launch bundle. In
 * initProgressHud it attaches a scroll listener that feeds visible positions and scroll state to a
 * ScrollCalculatorHelper. Lifecycle callbacks forward pause, resume, back and destroy to
 * GSYVideoManager so playback follows the activity, and an orientation flag set on configuration
 * change suspends scroll handling in landscape.
 */
package com.ralrelin.newsclient.video;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.base.BaseRecyclerActivity;
import com.ralrelin.newsclient.video.gsy.ScrollCalculatorHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public class VideoRecyclerViewActivity extends BaseRecyclerActivity {
    /**
     * Set only by onConfigurationChanged; while true, onScrolled does not pass positions to the
     * helper, so scrolling in landscape does not drive playback.
     */
    public boolean isLandscape = false;

    private final int page = 1;
    private int mId;
    private ScrollCalculatorHelper scrollCalculatorHelper;

    @Override
    @Nullable
    public LinearLayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * 请求数据方法
     */
    @Override
    public void showLoading(boolean isRefresh, boolean showLoading) {
        super.showLoading(isRefresh, showLoading);
    }



    @Override
    public void onBackPressed() {
        // If a video is shown full screen in a window, backFromWindowFull leaves that mode and
        // returns true, so the press is consumed and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return ;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    public boolean checkArguments(Bundle bundle) {
        // Read before delegating to the base check; getInt yields 0 when the key is absent.
        mId = bundle.getInt("key_channel_id");
        return super.checkArguments(bundle);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
    }
    @Override
    public void initProgressHud() {
        super.initProgressHud();
        // 滑动自动播放
        int firstVisibleItem = CommonUtil.getScreenHeight(this) / 2 - CommonUtil.dip2px(this, 180);
        int lastVisibleItem = CommonUtil.getScreenHeight(this) / 2 + CommonUtil.dip2px(this, 180);
        //这里触发播放的范围，可以自由播制
        scrollCalculatorHelper = new ScrollCalculatorHelper(R.id.video_item_player, firstVisibleItem, lastVisibleItem);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int firstVisibleItem, lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);
                scrollCalculatorHelper.onScrollStateChanged(view, scrollState);
            }


            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);

                firstVisibleItem = getFirstItemLayoutManager(VideoRecyclerViewActivity.this).findFirstVisibleItemPosition();
                lastVisibleItem = getLastItemLayoutManager(VideoRecyclerViewActivity.this).findLastVisibleItemPosition();
                if (!isLandscape) {
                    // The visible count is last minus first, so positions 3 to 7 give 4.
                    scrollCalculatorHelper.onScroll(view, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
                }
            }
        });
    }

    public static ScrollCalculatorHelper getScrollCalculatorHelper(VideoRecyclerViewActivity videoRecyclerViewActivity) {
        return videoRecyclerViewActivity.scrollCalculatorHelper;
    }

    /**
     * Both static getters return the same layoutManager instance.
     */
    public static LinearLayoutManager getFirstItemLayoutManager(VideoRecyclerViewActivity videoRecyclerViewActivity) {
        return videoRecyclerViewActivity.layoutManager;
    }

    public static LinearLayoutManager getLastItemLayoutManager(VideoRecyclerViewActivity videoRecyclerViewActivity) {
        return videoRecyclerViewActivity.layoutManager;
    }


    @Override
    public BaseQuickAdapter getRecyclerAdapter() {
        return null;
    }
}
