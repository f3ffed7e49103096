/*
 * Stand-in for the Umeng social SDK (old API): an app-defined entry of the share board (keyword,
 * label, icon) with the listener its click calls; the stand-in's board shows its label.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners;

public class CustomPlatform {

    public SocializeListeners.OnSnsPlatformClickListener mClickListener;

    private final String keyword;
    private final String showWord;
    private final int icon;

    public CustomPlatform(String keyword, String showWord, int icon) {
        this.keyword = keyword;
        this.showWord = showWord;
        this.icon = icon;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getShowWord() {
        return showWord;
    }

    @Override
    public String toString() {
        return "CustomPlatform(" + keyword + ", " + showWord + ")";
    }
}
