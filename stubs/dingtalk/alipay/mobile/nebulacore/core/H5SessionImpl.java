/*
 * Stand-in for the H5 container's session of pages (outside code, not served by any registry):
 * the provider of its pages' content.
 */
package dingtalk.alipay.mobile.nebulacore.core;

import dingtalk.alipay.mobile.nebula.appcenter.api.H5ContentProvider;

public class H5SessionImpl {
    private H5ContentProvider webProvider;

    public H5ContentProvider getWebProvider() {
        return webProvider;
    }

    public void setWebProvider(H5ContentProvider webProvider) {
        this.webProvider = webProvider;
    }
}
