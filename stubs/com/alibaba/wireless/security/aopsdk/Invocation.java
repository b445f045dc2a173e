/*
 * Stand-in for the security SDK's intercepted call (outside code, not served by any registry):
 * the object called, the method's description and name, and whether a proxy blocked the call and
 * put in its own result. Without the SDK no call is intercepted.
 */
package com.alibaba.wireless.security.aopsdk;

public class Invocation {
    public final Object thiz;
    public final String methodInfo;
    private final String proxyName;
    private boolean shouldBlock;
    private Object result;

    public Invocation(Object thiz, String proxyName, String methodInfo) {
        this.thiz = thiz;
        this.proxyName = proxyName;
        this.methodInfo = methodInfo;
    }

    /** The full name of the called method, e.g. "android.net.wifi.WifiInfo.getSSID()". */
    public String getProxyName() {
        return proxyName;
    }

    public void setShouldBlock(boolean shouldBlock) {
        this.shouldBlock = shouldBlock;
    }

    public boolean shouldBlock() {
        return shouldBlock;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}
