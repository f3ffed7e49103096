package com.drabetro.cloud.entities;

/**
 * Event of the video overlay: shown or hidden, and the full-screen state of a live stream.
 */
public class EBEventOnClick {
    public boolean isVisible;
    public boolean clickState;
    public boolean isAvStream;
    public boolean isVisiAvStream;

    public EBEventOnClick(boolean isVisible) {
        this.isVisible = isVisible;
    }
}
