package com.drabetro.cloud.entities;

/**
 * Answer of a sign-in through another service: "success" and the member.
 */
public class SocialLoginEntity {
    private String message;
    private AccountEntity info;

    public String getMessage() {
        return message;
    }

    public AccountEntity getInfo() {
        return info;
    }
}
