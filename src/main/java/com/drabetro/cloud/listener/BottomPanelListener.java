package com.drabetro.cloud.listener;

/**
 * The actions of the share/more panel of an article's bottom bar.
 */
public interface BottomPanelListener {
    void onCollectToggle();

    void copyShareLink();

    void showTextSizePanel();

    void closeMorePanel();

    void showBrightnessPanel();

    void onPraise();

    void openComments();

    void onReplyFloor();
}
