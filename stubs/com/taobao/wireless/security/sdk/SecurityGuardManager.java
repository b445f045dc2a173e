/*
 * Stand-in for the security SDK's entry point (outside code, not served by any registry). The
 * SDK's security image, which holds the static keys, is not on this device: the static data
 * encryption component keys itself per install instead (see StaticDataEncryptComponent).
 */
package com.taobao.wireless.security.sdk;

import android.content.Context;

import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;
import com.taobao.wireless.security.sdk.staticdataencrypt.StaticDataEncryptComponent;

public class SecurityGuardManager {
    private static SecurityGuardManager sInstance;

    private final Context mContext;
    private final IStaticDataEncryptComponent mStaticDataEncryptComp;

    protected SecurityGuardManager(Context context) {
        mContext = context;
        mStaticDataEncryptComp = new StaticDataEncryptComponent(context);
    }

    public static synchronized SecurityGuardManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new SecurityGuardManager(app);
        }
        return sInstance;
    }

    /** The static data encryption component, keyed per install. */
    public IStaticDataEncryptComponent getStaticDataEncryptComp() {
        return mStaticDataEncryptComp;
    }
}
