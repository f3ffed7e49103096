package com.drabetro.listvideoplayer;

import android.widget.AbsListView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * Pauses image loading while the list scrolls, and stops the list's playing video once its
 * row has scrolled out of sight.
 */
public class ListVideoScrollListener extends PauseOnScrollListener {

    private final ListView listView;

    public ListVideoScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling,
                                   ListView listView) {
        super(imageLoader, pauseOnScroll, pauseOnFling);
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        int playing = VideoPlayerManager.getInstance().getPosition();
        if (playing >= 0 && (playing < listView.getFirstVisiblePosition() || playing > listView.getLastVisiblePosition())) {
            onVideoOutOfSight();
        }
    }

    /** The playing video's row has scrolled out of sight: stops it. */
    protected void onVideoOutOfSight() {
        VideoPlayerManager.getInstance().release();
    }
}
