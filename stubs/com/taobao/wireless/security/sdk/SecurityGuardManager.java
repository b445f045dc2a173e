/*
 * Stand-in for the security SDK's entry point (outside code, not served by any registry). The
 * SDK's security image, which holds the static keys, is not on this device, so there is no static
 * data encryption component: callers find none and take their no-encryption path.
 */
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

public class SecurityGuardManager {
    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();

    protected SecurityGuardManager() {
    }

    public static SecurityGuardManager getInstance(Context context) {
        return INSTANCE;
    }

    /** The static data encryption component: none without the security image. */
    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return null;
    }
}
