/*
 * Stand-in for the security SDK's call wrappers (outside code, not served by any registry): the
 * SDK routes this call through its own checks; here it hands on to the SDK's entry point.
 */
package com.alibaba.wireless.security.aopsdk.replace.com.taobao.wireless.security.sdk;

import android.content.Context;

public final class SecurityGuardManager {
    private SecurityGuardManager() {
    }

    public static com.taobao.wireless.security.sdk.SecurityGuardManager getInstance(Context context) {
        return com.taobao.wireless.security.sdk.SecurityGuardManager.getInstance(context);
    }
}
