/*
 * Loads data once, on the first resume while visible, as both a refresh and an auto-refresh;
 * needLoad then turns false, so later resumes skip the load.
 */
package com.ralrelin.newsclient.fragment;

import com.ralrelin.newsclient.base.BaseVbFragment;

/**
 * 首次可见时自动加载数据
 */
public abstract class BaseLazyFragment extends BaseVbFragment {

    public boolean needLoad = true;

    @Override
    public void onResume() {
        super.onResume();
        if (needLoad && isVisible()) {
            onGetDataFormNet(true, true);
            needLoad = false;
        }
    }

    public abstract void onGetDataFormNet(boolean isRefreshState,boolean isAutoRefreshState);


}
