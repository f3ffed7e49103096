/*
 * Carries one city value, set from a city code; getCity returns an empty string instead of null.
 */
package com.ralrelin.newsclient.entity.evenbus;

public class ChangeCityEvent {
    private String city;

    public ChangeCityEvent(String cityCode) {
        this.city = cityCode;
    }

    public String getCity() {
        return city==null?"":city;
    }

    public void setCity(String cityCode) {
        this.city = cityCode;
    }
}
