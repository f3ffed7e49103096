package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

/**
 * Answer of POST /duiba (ApiRequest.getDuiba): the sign-in address of the points mall for the
 * user of the given token. Declared in ApiRequest but not called yet.
 * {"state":0,"message":"","data":{"url":"..."}}
 */
public class DuiBaEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String url;

        public String getUrl() {
            return url == null ? "" : url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
