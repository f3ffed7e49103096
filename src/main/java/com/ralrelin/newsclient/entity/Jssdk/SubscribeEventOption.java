/*
 * Holds a params string, returned as empty when unset, and a handleEvent hook that accepts every
 * BaseEvent by returning true.
 */
package com.ralrelin.newsclient.entity.Jssdk;

/**
 * 收到网页事件配置参数
 */

public class SubscribeEventOption {
    private String params;


    public String getParams() {
        return params==null?"":params;
    }

    public boolean handleEvent(BaseEvent baseEvent) {
        return true;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
