/*
 * Stand-in for android-async-http's request handle under its obfuscated name in the app's build
 * (com.loopj.android.http.a): a RequestHandle of the served library that wraps the handle a
 * request of the served AsyncHttpClient returned, and hands every call on to it.
 */
package com.loopj.android.http;

public class a extends RequestHandle {

    private final RequestHandle handle;

    public a(RequestHandle handle) {
        super(null);
        this.handle = handle;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return handle.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isFinished() {
        return handle.isFinished();
    }

    @Override
    public boolean isCancelled() {
        return handle.isCancelled();
    }

    @Override
    public boolean shouldBeGarbageCollected() {
        return handle.shouldBeGarbageCollected();
    }

    @Override
    public Object getTag() {
        return handle.getTag();
    }

    @Override
    public RequestHandle setTag(Object tag) {
        handle.setTag(tag);
        return this;
    }
}
