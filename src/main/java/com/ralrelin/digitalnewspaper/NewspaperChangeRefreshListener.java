/*
 * Lets a host push a newspaper layout and section into a view, and read back which section is
 * currently shown.
 */
package com.ralrelin.digitalnewspaper;

import com.ralrelin.model.digitalnewspaper.PaperLayoutInfo;

/**
 * 刷新当前view
 */
public interface NewspaperChangeRefreshListener {
    void refreshView(PaperLayoutInfo paperLayoutInfo,int layoutSection);

    /**
     * 获取当前Section
     * @return 返回 当前section
     */
    int getCurrentLocation();
}
