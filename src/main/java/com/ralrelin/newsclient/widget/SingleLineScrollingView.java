package com.ralrelin.newsclient.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralrelin.newsclient.databinding.LayoutSinglelineScrollingViewBinding;
import com.ralrelin.newsclient.entity.TopNewsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Headline strip of the headline channel: shows the headlines one line at a time and every
 * ROLL_INTERVAL rolls to the next one (the shown line slides up and out, the next slides in from
 * below), starting over after the last. A single headline stays put. The three rows of
 * layout_singleline_scrolling_view take turns; a long headline can be scrolled sideways in its
 * row. destroy() stops the rolling; setDataValue starts it again.
 */
public class SingleLineScrollingView extends FrameLayout {
    private static final long ROLL_INTERVAL = 3000L;
    private static final long ROLL_DURATION = 400L;

    private LinearLayout[] mLines;
    private HorizontalScrollView[] mScrollViews;
    private TextView[] mTextViews;
    private final List<String> mTitles = new ArrayList<>();
    /**
     * The headline shown, and the row showing it.
     */
    private int mIndex;
    private int mLine;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRollTask = this::roll;

    public SingleLineScrollingView(Context context) {
        super(context);
        initView(context);
    }

    public SingleLineScrollingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SingleLineScrollingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutSinglelineScrollingViewBinding binding =
                LayoutSinglelineScrollingViewBinding.inflate(LayoutInflater.from(context), this, true);
        mLines = new LinearLayout[]{binding.ll1, binding.ll2, binding.ll3};
        mScrollViews = new HorizontalScrollView[]{binding.scrollView1, binding.scrollView2, binding.scrollView3};
        mTextViews = new TextView[]{binding.tv1, binding.tv2, binding.tv3};
    }

    /**
     * Shows the first headline and starts rolling when there is more than one. Replaces what was
     * shown before.
     */
    public void setDataValue(List<TopNewsEntity> data) {
        mHandler.removeCallbacks(mRollTask);
        mTitles.clear();
        for (TopNewsEntity entity : data) {
            mTitles.add(entity.getListtitle());
        }
        mIndex = 0;
        mLine = 0;
        for (int i = 0; i < mLines.length; i++) {
            mLines[i].clearAnimation();
            mLines[i].setVisibility(i == mLine ? View.VISIBLE : View.GONE);
        }
        showTitle(mLine, mIndex);
        if (mTitles.size() > 1) {
            mHandler.postDelayed(mRollTask, ROLL_INTERVAL);
        }
    }

    /**
     * Stops the rolling; the line shown stays.
     */
    public void destroy() {
        mHandler.removeCallbacks(mRollTask);
        for (LinearLayout line : mLines) {
            line.clearAnimation();
        }
    }

    private void roll() {
        int nextIndex = (mIndex + 1) % mTitles.size();
        int nextLine = (mLine + 1) % mLines.length;
        showTitle(nextLine, nextIndex);

        LinearLayout out = mLines[mLine];
        LinearLayout in = mLines[nextLine];
        // A GONE child is still drawn while its animation runs, so the old line slides away.
        out.startAnimation(slide(0f, -1f));
        out.setVisibility(View.GONE);
        in.setVisibility(View.VISIBLE);
        in.startAnimation(slide(1f, 0f));

        mIndex = nextIndex;
        mLine = nextLine;
        mHandler.postDelayed(mRollTask, ROLL_INTERVAL);
    }

    private void showTitle(int line, int index) {
        mTextViews[line].setText(index < mTitles.size() ? mTitles.get(index) : "");
        mScrollViews[line].scrollTo(0, 0);
    }

    /**
     * Vertical slide by fractions of the line's own height.
     */
    private Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ROLL_DURATION);
        return animation;
    }
}
