package com.drabetro.cloud.entities;

/**
 * Answer of a WeChat page: its html.
 */
public class TwoWeiEntity {
    private String content;

    public String getContent() {
        return content;
    }
}
