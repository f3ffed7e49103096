/*
 * Carries one page of notifications: the list is handed back exactly as stored, while each entry's
 * getters turn a missing title or content into an empty string, so readers get text without
 * checking for null.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

import java.util.List;

/**
 * Answer of GET /message (ApiRequest.getMessage): one page of the user's notifications, listed by
 * MessageActivity through MessageAdapter.
 * {"state":0,"message":"","data":[{"title":"...","content":"..."}]}
 */
public class MessageEntity extends BaseEntity {

    private List<DataBean> data;

    /**
     * Returns the list as stored with no empty-list fallback, so callers must handle null.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String title;
        private String content;

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
