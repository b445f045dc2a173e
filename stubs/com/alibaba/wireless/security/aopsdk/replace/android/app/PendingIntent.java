/*
 * Stand-in for the security SDK's call wrappers (outside code, not served by any registry): the
 * SDK routes these platform calls through its own checks; here each hands on to the real call.
 */
package com.alibaba.wireless.security.aopsdk.replace.android.app;

import android.content.Context;
import android.content.Intent;

public final class PendingIntent {
    private PendingIntent() {
    }

    public static android.app.PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
        return android.app.PendingIntent.getActivity(context, requestCode, intent, flags);
    }
}
