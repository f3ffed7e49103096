package com.cytero.librarys.utils;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

/**
 * 定位结果: holds the last location fix reported to it as a location listener.
 */
public class LocationUtils implements TencentLocationListener {

    private static final LocationUtils INSTANCE = new LocationUtils();

    private TencentLocation location;

    private LocationUtils() {
    }

    public static LocationUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The last successful fix, or null before the first.
     */
    public TencentLocation getLocation() {
        return location;
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int error, String reason) {
        if (error == TencentLocation.ERROR_OK && tencentLocation != null) {
            location = tencentLocation;
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
    }
}
