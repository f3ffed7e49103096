package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of GET /mcn/account (ApiRequest.getMoreAccount): the self-media accounts grouped by
 * type, shown by SubScribeMoreActivity (types on the left, accounts on the right).
 * {"state":0,"message":"","data":[{"type_name":"...","accounts":[AccountsInfoEntity...]}]}
 */
public class AccountListEntity extends BaseEntity {

    /**
     * Null when the response has no data.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One account type with its accounts.
     */
    public static class DataBean {

        private String type_name;
        private List<AccountsInfoEntity> accounts;

        public String getType_name() {
            return type_name == null ? "" : type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        /**
         * Never returns null: a type without accounts gives an empty list.
         */
        public List<AccountsInfoEntity> getAccounts() {
            return accounts == null ? new ArrayList<>() : accounts;
        }

        public void setAccounts(List<AccountsInfoEntity> accounts) {
            this.accounts = accounts;
        }
    }
}
