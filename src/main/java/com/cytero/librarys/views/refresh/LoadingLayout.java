/*
 * Gives header and footer layouts one content view, built by the subclass, and a state machine.
 * setState records the old state and calls exactly one on* hook for the new one, so subclasses
 * only fill in hooks and createLoadingView.
 */
package com.cytero.librarys.views.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base of the header and footer shown while pulling: holds the content view made by
 * createLoadingView and turns state changes into the on* hooks.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    /**
     * Built during this class's constructor, before any subclass field initializer or constructor
     * body has run, so createLoadingView must not depend on the subclass's own fields.
     */
    private View container;
    private State curState = State.NONE;
    /**
     * The state before the last change, passed to onStateChanged as oldState.
     */
    private State preState = State.NONE;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Null is allowed, and then show does nothing.
        container = createLoadingView(context, attrs);
        if (container != null) {
            addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * The view shown inside the layout.
     */
    protected abstract View createLoadingView(Context context, AttributeSet attrs);

    /**
     * Shows or hides the content while keeping the layout in place.
     */
    public void show(boolean show) {
        if (container != null) {
            // INVISIBLE rather than GONE keeps the content's height, so the layout does not
            // collapse.
            container.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void setState(State state) {
        // Setting the current state again is ignored, so each hook runs once per change.
        if (curState != state) {
            preState = curState;
            curState = state;
            onStateChanged(state, preState);
        }
    }

    @Override
    public State getState() {
        return curState;
    }

    @Override
    public void onPull(float scale) {
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
    }

    /**
     * Calls the hook of the new state.
     */
    protected void onStateChanged(State curState, State oldState) {
        switch (curState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
                onRefreshing();
                break;
            case NO_MORE_DATA:
                onNoMoreData();
                break;
            // NONE has no hook, since a layout only starts there and never returns.
            default:
                break;
        }
    }

    protected void onReset() {
    }

    protected void onPullToRefresh() {
    }

    protected void onReleaseToRefresh() {
    }

    protected void onRefreshing() {
    }

    protected void onNoMoreData() {
    }
}
