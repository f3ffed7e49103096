package com.cytero.librarys.views.refresh;

/**
 * 下拉刷新/上拉加载的头部或底部布局
 */
public interface ILoadingLayout {

    /**
     * The states a loading layout goes through.
     */
    enum State {
        /** Not set yet. */
        NONE,
        /** Hidden, back at rest. */
        RESET,
        /** Being pulled, not far enough to refresh on release. */
        PULL_TO_REFRESH,
        /** Pulled far enough: a release starts the refresh. */
        RELEASE_TO_REFRESH,
        /** The refresh or load is running. */
        REFRESHING,
        /** There is nothing more to load. */
        NO_MORE_DATA,
    }

    void setState(State state);

    State getState();

    /**
     * The height, in pixels, the layout needs to show its content: pulling further than this
     * arms the refresh.
     */
    int getContentSize();

    /**
     * Called while pulling, with the pulled distance relative to getContentSize (1 = fully shown).
     */
    void onPull(float scale);

    void setLastUpdatedLabel(CharSequence label);
}
