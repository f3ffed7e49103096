/*
 * Stand-in for the Tencent location SDK's location fix (TencentLocation). The stand-in manager
 * gives coordinates only: province, city, district, street and street number are "".
 */
package com.tencent.map.geolocation;

public interface TencentLocation {

    /** The error code of a good fix. */
    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();

    String getProvince();

    String getCity();

    String getDistrict();

    String getStreet();

    String getStreetNo();
}
