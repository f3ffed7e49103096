/*
 * Standalone Serializable record of one account entry: name, info text, logo string, its own id, a
 * channel id and an int follow value. Every getter returns the stored value as is, so String
 * fields may be null and int fields read 0 when never set.
 */
package com.ralrelin.newsclient.entity;

import java.io.Serializable;

public class JsMcnEntity implements Serializable {

    private String account_info;
    private String account_name;
    private int channel_id;
    private int id;
    /**
     * An int rather than a boolean; nothing here limits it to 0 and 1.
     */
    private int is_follow;
    private String logo;

    public String getAccount_info() {
        return account_info;
    }

    public String getAccount_name() {
        return account_name;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public int getId() {
        return id;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public String getLogo() {
        return logo;
    }

    public void setAccount_info(String account_info) {
        this.account_info = account_info;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
