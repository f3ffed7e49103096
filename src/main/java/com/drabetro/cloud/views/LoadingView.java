/*
 * Covers a screen in one of four states: spinner, failed message, empty message, or hidden. Each
 * show method sets the loading and failed flags along with visibility, and the start and load
 * names only call them. Only the failed state answers taps, which go to the listener's
 * onFailedClick.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

/**
 * Covers a screen while its data loads: a spinner while loading, a tappable "failed" text after
 * a failure (the tap goes to the failed listener), an "empty" text when nothing came, and nothing
 * (gone) once the data is shown.
 */
public class LoadingView extends FrameLayout {

    private final ProgressBar progressBar;
    private final TextView messageView;
    /**
     * loading is a flag for callers; setIsLoading changes it without touching the views.
     */
    private boolean loading;
    private boolean failed;
    private LoadingFailedListener failedListener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView.setVisibility(GONE);
        // The whole frame is clickable, but a tap is forwarded only in the failed state.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failed && failedListener != null) {
                    failedListener.onFailedClick();
                }
            }
        });
    }

    public void setFailedClickListener(LoadingFailedListener listener) {
        this.failedListener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setIsLoading(boolean loading) {
        this.loading = loading;
    }

    public void startLoading() {
        showLoading();
    }

    public void showLoading() {
        loading = true;
        failed = false;
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        messageView.setVisibility(GONE);
    }

    /**
     * Hides only the spinner; the view itself stays visible until a show method runs.
     */
    public void stopLoading() {
        loading = false;
        progressBar.setVisibility(GONE);
    }

    public void loadSuccess() {
        showSuccess();
    }

    public void showSuccess() {
        loading = false;
        failed = false;
        setVisibility(GONE);
    }

    public void loadFailed() {
        showFailed();
    }

    public void showFailed() {
        showMessage(R.string.load_fail);
        // Set after showMessage, which clears failed for every message, so the empty state is not
        // tappable.
        failed = true;
    }

    public void loadEmpty() {
        showEmpty();
    }

    public void showEmpty() {
        showMessage(R.string.load_fail_null);
    }

    /**
     * Shared by the failed and empty states: stops loading and shows this view with the message in
     * place of the spinner.
     */
    private void showMessage(int textId) {
        loading = false;
        failed = false;
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        messageView.setText(textId);
        messageView.setVisibility(VISIBLE);
    }

    /**
     * Told when the failed text is tapped. Users override the step they need: onFailedClick goes
     * on to onRetry, and onRetry to reloadData.
     */
    public interface LoadingFailedListener {
        /**
         * Each default calls the next, so an implementation that overrides only reloadData still
         * reloads on a tap.
         */
        default void onFailedClick() {
            onRetry();
        }

        default void onRetry() {
            reloadData();
        }

        default void reloadData() {
        }
    }
}
