/*
 * Holds a phone number and reads it back as an empty string when none was set.
 */
package com.ralrelin.newsclient.entity;

public class BindEntity {

    private String phone;

    public BindEntity(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
