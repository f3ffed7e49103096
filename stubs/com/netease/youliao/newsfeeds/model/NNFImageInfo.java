package com.netease.youliao.newsfeeds.model;

import java.io.Serializable;

/**
 * Stand-in for the Youliao news-feed SDK (com.netease.youliao.newsfeeds): a picture of a news item, with its size in pixels (0 when unknown).
 */
public class NNFImageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String url;
    public int width;
    public int height;
}
