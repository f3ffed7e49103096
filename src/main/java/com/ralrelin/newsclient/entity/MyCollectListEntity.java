/*
 * Wraps a response whose data is a list of NewsListBean entries. getData returns null when the
 * list was never set.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

import java.util.List;

public class MyCollectListEntity extends BaseEntity {


    private List<NewsListBean> data;

    public List<NewsListBean> getData() {
        return data;
    }

    public void setData(List<NewsListBean> data) {
        this.data = data;
    }
}
