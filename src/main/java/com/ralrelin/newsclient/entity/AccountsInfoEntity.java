/*
 * Carries one account's profile: its name, account_info text, logo, media name and type, channel
 * and member ids, follow_num and is_follow. Every String getter turns null into an empty string,
 * so callers need no null checks. The int fields read 0 when never set.
 */
package com.ralrelin.newsclient.entity;

import com.ralrelin.newsclient.base.BaseEntity;

public class AccountsInfoEntity extends BaseEntity {

    private String account_info;
    private String account_name;
    private int channel_id;
    private int follow_num;
    private int is_follow;
    private String logo;
    private String media_name;
    private int media_type;
    private int member_id;

    /**
     * Only null is replaced: an empty or whitespace-only string comes back exactly as stored.
     */
    public String getAccount_info() {
        return account_info==null?"":account_info;
    }

    public String getAccount_name() {
        return account_name==null?"":account_name;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public String getLogo() {
        return logo==null?"":logo;
    }

    public String getMedia_name() {
        return media_name==null?"":media_name;
    }

    public int getMedia_type() {
        return media_type;
    }

    public int getMember_id() {
        return member_id;
    }

    /**
     * Setters store null as given. The empty-string default comes from the getters, so the field
     * itself can stay null.
     */
    public void setAccount_info(String account_info) {
        this.account_info = account_info;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public void setFollow_num(int follow_num) {
        this.follow_num = follow_num;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMedia_name(String media_name) {
        this.media_name = media_name;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

}
