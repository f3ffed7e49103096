package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of GET /mcn (ApiRequest.getMcnEntity), read by AhPlatformFragment: one page of
 * self-media news and the recommended accounts shown above the list.
 * {"state":0,"message":"","data":{"news_list":[NewsListBean...],"mcn_account":[AccountsInfoEntity...]}}
 */
public class McnEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<NewsListBean> news_list;
        private List<AccountsInfoEntity> mcn_account;

        /**
         * Never returns null: a missing list gives a new empty list.
         */
        public List<NewsListBean> getNews_list() {
            return news_list == null ? new ArrayList<>() : news_list;
        }

        public void setNews_list(List<NewsListBean> news_list) {
            this.news_list = news_list;
        }

        /**
         * Null when the key is absent; the header is then left as it is.
         */
        public List<AccountsInfoEntity> getMcn_account() {
            return mcn_account;
        }

        public void setMcn_account(List<AccountsInfoEntity> mcn_account) {
            this.mcn_account = mcn_account;
        }
    }
}
