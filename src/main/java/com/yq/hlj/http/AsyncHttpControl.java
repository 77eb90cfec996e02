/*
 * Wraps a loopj async HTTP RequestHandle so that callers can check whether one request has
 * finished or been cancelled, and cancel it. Each method forwards straight to the handle.
 */
package com.yq.hlj.http;

import com.loopj.android.http.RequestHandle;

/**
 * Handle on one running request.
 */
public class AsyncHttpControl {
    private final RequestHandle handle;

    public AsyncHttpControl(RequestHandle handle) {
        this.handle = handle;
    }

    public boolean isCancelled() {
        return handle.isCancelled();
    }

    public boolean isFinished() {
        return handle.isFinished();
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return handle.cancel(mayInterruptIfRunning);
    }
}
