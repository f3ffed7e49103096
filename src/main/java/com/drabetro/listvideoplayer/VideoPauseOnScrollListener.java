package com.drabetro.listvideoplayer;

import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pauses image loading while the list scrolls, and pauses (without stopping) the list's playing
 * video while its row is out of sight.
 */
public class VideoPauseOnScrollListener extends ListVideoScrollListener {

    public VideoPauseOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling,
                                      ListView listView) {
        super(imageLoader, pauseOnScroll, pauseOnFling, listView);
    }

    @Override
    protected void onVideoOutOfSight() {
        VideoPlayerManager.getInstance().pausePlayer();
    }
}
