/*
 * Describes one platform with its ids, names, images, description, FAQ data and subscription
 * state; every field is a String except the int bgmode. Only issubscribed and subscribeNum have
 * setters, so a caller can update the subscription state and count in place while every other
 * field keeps the value the object came with.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A platform (public account).
 */
public class PlatformDetailEntity implements Serializable {
    /**
     * Fixed at 1 to keep instances serialized earlier readable.
     */
    private static final long serialVersionUID = 1L;
    private String accountId;
    private String accountName;
    private String platformName;
    private String avatar;
    private String bgimg;
    private int bgmode;
    private String desc;
    private String faqDes;
    private String isFaq;
    private String is_verify;
    private String isblack;
    /**
     * issubscribeNum and subscribeNum are two separate Strings, and only subscribeNum can be
     * changed. A count held as text must be parsed before any arithmetic.
     */
    private String issubscribeNum;
    private String issubscribed;
    private String subscribeNum;
    private String type;

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBgimg() {
        return bgimg;
    }

    public int getBgmode() {
        return bgmode;
    }

    public String getDesc() {
        return desc;
    }

    public String getFaqDes() {
        return faqDes;
    }

    public String getIsFaq() {
        return isFaq;
    }

    public String getIs_verify() {
        return is_verify;
    }

    public String getIsblack() {
        return isblack;
    }

    public String getIssubscribeNum() {
        return issubscribeNum;
    }

    public String getIssubscribed() {
        return issubscribed;
    }

    public void setIssubscribed(String issubscribed) {
        this.issubscribed = issubscribed;
    }

    public String getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(String subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public String getType() {
        return type;
    }
}
