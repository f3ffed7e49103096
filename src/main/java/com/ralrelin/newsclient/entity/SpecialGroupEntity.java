/*
 * Wraps a response whose data is a list of NewsListBean; getData returns that list as stored, null
 * if never set.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

import java.util.List;

/**
 * 专题组
 */

public class SpecialGroupEntity extends BaseEntity {

    private List<NewsListBean> data;

    public List<NewsListBean> getData() {
        return data;
    }

    public void setData(List<NewsListBean> data) {
        this.data = data;
    }
}
