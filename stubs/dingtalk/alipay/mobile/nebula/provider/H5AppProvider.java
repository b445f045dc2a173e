/*
 * Stand-in for the H5 container's app information provider (outside code, not served by any
 * registry).
 */
package dingtalk.alipay.mobile.nebula.provider;

public interface H5AppProvider {
    /** The app's stored information; null when none is stored. */
    Object getAppInfo(String appId);
}
