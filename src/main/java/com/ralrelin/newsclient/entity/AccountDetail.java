/*
 * Holds one account's payload, reached through getData(): the account's profile via
 * getAccount_info() and its news items via getNews_list(). getData() and getAccount_info() return
 * null when unset.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class AccountDetail extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private AccountsInfoEntity account_info;
        private List<NewsListBean> news_list;

        public AccountsInfoEntity getAccount_info() {
            return account_info;
        }

        /**
         * Never returns null, because a missing list is replaced by a fresh empty ArrayList. Items
         * added to that fallback list are not stored in the bean, so use setNews_list to keep a
         * list.
         */
        public List<NewsListBean> getNews_list() {
            return news_list == null ? new ArrayList<>() : news_list;
        }

        public void setAccount_info(AccountsInfoEntity account_info) {
            this.account_info = account_info;
        }

        public void setNews_list(List<NewsListBean> news_list) {
            this.news_list = news_list;
        }

    }
}
