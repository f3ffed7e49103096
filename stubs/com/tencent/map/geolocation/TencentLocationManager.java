/*
 * Stand-in for the Tencent location SDK (TencentLocationManager): no location service of its
 * own. A location is the platform's last known location (android.location.LocationManager, the
 * most recent fix of any provider; none if the app may not read it), with coordinates only
 * (province, city, district, street and street number ""). requestLocationUpdates registers the
 * listener and gives it that location at once and then every interval of the request (at least
 * 1000 ms) until removeUpdates, each time on the main thread with ERROR_OK and reason "OK"; when
 * there is no last known location nothing is reported. One instance for the application.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {

    private static final long MIN_INTERVAL_MS = 1000;
    private static TencentLocationManager instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> updates = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    public static TencentLocationManager getInstance(Context context) {
        synchronized (TencentLocationManager.class) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (instance == null || instance.context != app) {
                instance = new TencentLocationManager(app);
            }
            return instance;
        }
    }

    public void requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        if (listener == null) {
            return;
        }
        removeUpdates(listener);
        final long interval = Math.max(MIN_INTERVAL_MS, request == null ? 0 : request.getInterval());
        Runnable check = new Runnable() {
            @Override
            public void run() {
                if (updates.get(listener) != this) {
                    return;
                }
                mainHandler.postDelayed(this, interval);
                report(listener);
            }
        };
        updates.put(listener, check);
        mainHandler.post(check);
    }

    public void removeUpdates(TencentLocationListener listener) {
        Runnable check = updates.remove(listener);
        if (check != null) {
            mainHandler.removeCallbacks(check);
        }
    }

    private void report(TencentLocationListener listener) {
        Location last = lastKnownLocation();
        if (last != null) {
            listener.onLocationChanged(new Fix(last.getLatitude(), last.getLongitude()), TencentLocation.ERROR_OK, "OK");
        }
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                location = null;
            }
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    private static final class Fix implements TencentLocation {

        private final double latitude;
        private final double longitude;

        Fix(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }

        @Override
        public String getProvince() {
            return "";
        }

        @Override
        public String getCity() {
            return "";
        }

        @Override
        public String getDistrict() {
            return "";
        }

        @Override
        public String getStreet() {
            return "";
        }

        @Override
        public String getStreetNo() {
            return "";
        }
    }
}
