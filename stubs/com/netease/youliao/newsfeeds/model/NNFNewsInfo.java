package com.netease.youliao.newsfeeds.model;

import java.io.Serializable;

/**
 * Stand-in for the Youliao news-feed SDK (com.netease.youliao.newsfeeds): one news item of a feed, as the feed's JSON gives it.
 */
public class NNFNewsInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String infoId;
    public String infoType;
    public String producer;
    public String title;
    public String source;
    public String summary;
    public String publishTime;
    public NNFImageInfo[] imgs;
}
