/*
 * Stand-in for the mini-app container's resource configuration service (outside code, not served
 * by any registry); the app registers its own with RVProxy.
 */
package dingtalk.alipay.mobile.nebulax.resource.api;

public interface NXResourceConfigProxy {
}
