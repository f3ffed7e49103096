/*
 * Carries a response whose data is a bare list of NewsListBean items, returned as stored and null
 * until set.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

import java.util.List;

public class HotNewsEntity extends BaseEntity {

    private List<NewsListBean> data;

    public List<NewsListBean> getData() {
        return data;
    }

    public void setData(List<NewsListBean> data) {
        this.data = data;
    }

}
