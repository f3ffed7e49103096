package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of POST /search (ApiRequest.getsearch), read by SearchActivity: one page of news whose
 * title matches the keyword.
 * {"state":0,"message":"","data":{"news_list":[NewsListBean...]}}
 */
public class SearchEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<NewsListBean> news_list;

        /**
         * Never returns null: a missing list gives a new empty list.
         */
        public List<NewsListBean> getNews_list() {
            return news_list == null ? new ArrayList<>() : news_list;
        }

        public void setNews_list(List<NewsListBean> news_list) {
            this.news_list = news_list;
        }
    }
}
