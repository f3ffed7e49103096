/*
 * A TextView at the top of a list that reports a refresh and hides itself after a fixed delay.
 * Each setRefreshText shows the text and schedules the hider on the main thread; reset cancels
 * that schedule and hides the bar at once.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

/**
 * The bar on top of a recommended list that tells how many news a refresh brought, hidden again
 * after the given milliseconds.
 */
public class ListTopRecommendView extends TextView {

    private final long showMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared runnable, so removeCallbacks can cancel exactly the pending hide.
     */
    private final Runnable hider = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public ListTopRecommendView(Context context, int showMillis) {
        super(context);
        this.showMillis = showMillis;
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF4A90E2);
        setVisibility(View.GONE);
    }

    public void setRefreshText(int count) {
        setRefreshText(getContext().getString(R.string.recommend_refresh_count, count));
    }

    public void setRefreshText(String text) {
        setText(text);
        setVisibility(View.VISIBLE);
        // Cancelling first restarts the delay: a second refresh within the delay keeps the bar up
        // for a full showMillis from that call.
        handler.removeCallbacks(hider);
        handler.postDelayed(hider, showMillis);
    }

    public void reset() {
        handler.removeCallbacks(hider);
        setVisibility(View.GONE);
    }
}
