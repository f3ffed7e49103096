package com.drabetro.ctmediacloud.base;

import android.content.Context;

/**
 * Receives the outcome of a CTMediaCloudRequest call, on the main thread of the given context.
 *
 * @param <T> the class the answer is parsed into
 */
public abstract class CmsSubscriber<T> {

    /**
     * @param context the screen the answer is for (answers always arrive on the main thread)
     */
    public CmsSubscriber(Context context) {
    }

    /**
     * The parsed answer; null when the server answered with an empty body.
     */
    public abstract void onSuccess(T data);

    /**
     * Why the request failed: no answer, an HTTP error status or an answer that is not the
     * expected JSON.
     */
    public abstract void onFailure(String message);
}
