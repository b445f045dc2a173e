/*
 * Stand-in for the storage service (OSS) client's request task (outside code, not served by any
 * registry): startSync runs the request on the calling thread and answers its callback before it
 * returns; a task runs once.
 */
package com.alibaba.sdk.android.oss.internal;

public class OSSAsyncTask<T> {
    private final Runnable request;
    private boolean started;

    public OSSAsyncTask(Runnable request) {
        this.request = request;
    }

    public synchronized void startSync() {
        if (started) {
            return;
        }
        started = true;
        request.run();
    }
}
