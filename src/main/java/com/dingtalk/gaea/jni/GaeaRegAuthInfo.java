package com.dingtalk.gaea.jni;

/**
 * The server's answer to the long link's registration: the user it registered, the server's time,
 * whether the user is served from China and by which unit, the registration cookie and the
 * address the server saw.
 */
public class GaeaRegAuthInfo {
    public String regUid;
    public long timestamp;
    public boolean fromChina;
    public String unitName;
    public String cookie;
    public String realIp;
}
