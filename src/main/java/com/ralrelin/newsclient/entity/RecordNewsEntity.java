/*
 * Pairs an int id with a list of NewsListBean records, and is Serializable so the whole record set
 * moves as one object.
 */
package com.ralrelin.newsclient.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 稿件记录
 */
public class RecordNewsEntity implements Serializable {
    private int id;
    public List<NewsListBean> newsRecord;

    public int getId() {
        return id;
    }

    public List<NewsListBean> getNewsRecord() {
        // A null list yields a new empty ArrayList that is not stored, so adding to the returned
        // list leaves this object unchanged.
        return newsRecord == null ? new ArrayList<>() : newsRecord;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNewsRecord(List<NewsListBean> newsRecord) {
        this.newsRecord = newsRecord;
    }
}
