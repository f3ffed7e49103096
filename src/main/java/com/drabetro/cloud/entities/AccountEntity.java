package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * Signed-in member of the cloud account, as the login answer gives it and as AccountUtils keeps it.
 */
public class AccountEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String memberid;
    private String mobile;
    private String gender;

    public String getMemberid() {
        return memberid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }
}
