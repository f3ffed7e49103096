/*
 * Wraps a response whose data is a list of AccountsInfoEntity entries. getData returns null when
 * the list was never set.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

import java.util.List;

public class MyFollowEntity extends BaseEntity {
    private List<AccountsInfoEntity> data;

    public List<AccountsInfoEntity> getData() {
        return data;
    }

    public void setData(List<AccountsInfoEntity> data) {
        this.data = data;
    }
}
