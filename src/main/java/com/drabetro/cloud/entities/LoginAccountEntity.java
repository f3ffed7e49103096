package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.LoginType;

/**
 * Event sent when a sign-in ends: for which purpose it was asked and whether it succeeded.
 */
public class LoginAccountEntity {
    public LoginType loginType;
    public boolean isSuccess;

    public LoginAccountEntity(LoginType loginType, boolean isSuccess) {
        this.loginType = loginType;
        this.isSuccess = isSuccess;
    }
}
