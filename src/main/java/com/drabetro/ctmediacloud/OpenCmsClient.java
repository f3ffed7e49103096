package com.drabetro.ctmediacloud;

import okhttp3.Call;

/**
 * The handle of one request made by {@link CTMediaCloudRequest}: cancelling it drops the call and
 * its answer, so the subscriber hears nothing more.
 */
public class OpenCmsClient {

    private final Call call;
    private volatile boolean cancelled;

    OpenCmsClient(Call call) {
        this.call = call;
    }

    public void cancelRequests() {
        cancelled = true;
        call.cancel();
    }

    boolean isCancelled() {
        return cancelled;
    }
}
