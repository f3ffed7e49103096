/*
 * Holds the user profile returned by a third-party login: token, uid, name, gender, icon URL, city
 * and prvinice. Each getter maps null to an empty string.
 */
package com.ralrelin.newsclient.entity;

import java.io.Serializable;

/**
 * 第三方登录的返回的信息
 */

public class SocialEntity implements Serializable {

    /**
     * These fields are package-private rather than private. Code in this package that reads them
     * directly gets null where the getters would return an empty string.
     */
    String access_token;
    String city;
    String gender;
    String iconurl;
    String name;
    /**
     * Keeps its name as written. The matching getter and setter use the same spelling.
     */
    String prvinice;
    String uid;

    public String getAccess_token() {
        return access_token == null ? "" : access_token;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public String getGender() {
        return gender == null ? "" : gender;
    }

    public String getIconurl() {
        return iconurl == null ? "" : iconurl;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getPrvinice() {
        return prvinice == null ? "" : prvinice;
    }

    public String getUid() {
        return uid == null ? "" : uid;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrvinice(String prvinice) {
        this.prvinice = prvinice;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
