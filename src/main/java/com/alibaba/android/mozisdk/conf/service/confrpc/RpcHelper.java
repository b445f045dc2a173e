package com.alibaba.android.mozisdk.conf.service.confrpc;

import java.util.UUID;

/** Helpers of the meeting's calls to its server. */
public final class RpcHelper {
    private RpcHelper() {
    }

    /** A new id for one request: a random UUID without dashes. */
    public static String generateRequestIdV3() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
