package com.dingtalk.gaea.jni;

import java.util.HashMap;

/**
 * What the long link registers with: the sync context, the protocol version, extras and the
 * cookie of the last registration.
 */
public class GaeaRegRpcModel {
    public byte[] syncContext;
    public int rv;
    public HashMap<String, String> extra;
    public String cookie;
}
