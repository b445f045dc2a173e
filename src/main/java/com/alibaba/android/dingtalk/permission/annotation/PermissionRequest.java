package com.alibaba.android.dingtalk.permission.annotation;

/**
 * A permission request held back while the user is told why it is needed: the user goes on with
 * it or drops it.
 */
public interface PermissionRequest {
    /** Makes the request. */
    void proceed();

    /** Drops the request: the permissions stay refused. */
    void cancel();
}
