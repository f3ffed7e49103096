/*
 * Stand-in for the Baidu location SDK (LocationClient): no location service of its own. A
 * location is the platform's last known location (android.location.LocationManager, the most
 * recent fix of any provider; none if the app may not read it), as a BDLocation with coordinates
 * only. While the client is started, requestLocation() and, if the option's scan span is at least
 * 1000 ms, a check every scan span, each give that location to every registered listener on the
 * main thread; when there is no last known location nothing is reported. stop() ends the checks.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final int MIN_SCAN_SPAN = 1000;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable periodicCheck = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            report();
            int span = option.getScanSpan();
            if (span >= MIN_SCAN_SPAN) {
                mainHandler.postDelayed(this, span);
            }
        }
    };

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        int span = option.getScanSpan();
        if (span >= MIN_SCAN_SPAN) {
            mainHandler.postDelayed(periodicCheck, span);
        }
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(periodicCheck);
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        if (!started) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    report();
                }
            }
        });
    }

    private void report() {
        Location last = lastKnownLocation();
        if (last == null) {
            return;
        }
        BDLocation location = new BDLocation(last.getLatitude(), last.getLongitude());
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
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
}
