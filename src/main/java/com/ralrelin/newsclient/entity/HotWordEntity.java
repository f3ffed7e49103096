package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of GET hotword (ApiRequest.getHotWord): the hot search keywords shown by SearchActivity
 * and SearchViewLayout through HotWordAdapter, in rank order.
 * {"state":0,"message":"","data":{"list":[{"keyword":"..."}]}}
 */
public class HotWordEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        /**
         * Never returns null: a missing list gives a new empty list.
         */
        public List<ListBean> getList() {
            return list == null ? new ArrayList<>() : list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String keyword;

            public String getKeyword() {
                return keyword == null ? "" : keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }
        }
    }
}
