/*
 * Stand-in for the Tencent location SDK's request settings (TencentLocationRequest). The stand-in
 * manager uses only the interval; the request level and the cache flag are kept, not used.
 */
package com.tencent.map.geolocation;

public class TencentLocationRequest {

    private int requestLevel;
    private boolean allowCache;
    private long interval = 10000;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /**
     * Copies the settings of from into to.
     */
    public static void copy(TencentLocationRequest to, TencentLocationRequest from) {
        to.requestLevel = from.requestLevel;
        to.allowCache = from.allowCache;
        to.interval = from.interval;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    public TencentLocationRequest setAllowCache(boolean allowCache) {
        this.allowCache = allowCache;
        return this;
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    long getInterval() {
        return interval;
    }
}
