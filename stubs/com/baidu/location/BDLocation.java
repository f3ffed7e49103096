/*
 * Stand-in for the Baidu location SDK: one location found. The stand-in knows only coordinates
 * (those of the platform's location service, not converted to another coordinate system); it
 * resolves no address, so city, province and city code are empty strings.
 */
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCityCode() {
        return "";
    }
}
