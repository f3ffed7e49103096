/*
 * Bottom-bar callback for the live TV page: when the bottom view reports its more panel closed, it
 * reloads the program list with the full loading view.
 */
package com.drabetro.cloud.activities;

import com.drabetro.cloud.views.NewsDetailBottomViewNew;

class BottomViewListener extends NewsDetailBottomViewNew.NewsDetailBottomListener {
    final BroadcastTvDetailLiveActivity activity;

    BottomViewListener(BroadcastTvDetailLiveActivity activity, NewsDetailBottomViewNew bottomView) {
        bottomView.super();
        this.activity = activity;
    }

    @Override
    public void onMoreClosed() {
        activity.requestPrograms(true);
    }
}
