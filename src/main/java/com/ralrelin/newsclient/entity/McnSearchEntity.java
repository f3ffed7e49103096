/*
 * Carries a response whose data is a list of AccountsInfoEntity items, handed back as stored and
 * null until set.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

import java.util.List;

public class McnSearchEntity extends BaseEntity {

    private List<AccountsInfoEntity> data;

    public List<AccountsInfoEntity> getData() {
        return data;
    }

    public void setData(List<AccountsInfoEntity> data) {
        this.data = data;
    }
}
