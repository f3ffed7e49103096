package com.netease.youliao.newsfeeds.model;

/**
 * Stand-in for the Youliao news-feed SDK (com.netease.youliao.newsfeeds): the article of a news item. content is HTML in which picture i stands as ${{i}}$.
 */
public class NNFNewsDetails {
    /** The id of the news item this is the article of. */
    public String infoId;
    public String title;
    public String source;
    public String publishTime;
    public String content;
    public NNFImageInfo[] imgs;
    public NNFAdCell ad;
}
