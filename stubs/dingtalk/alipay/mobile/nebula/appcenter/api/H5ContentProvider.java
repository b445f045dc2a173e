/*
 * Stand-in for the H5 container's page content provider (outside code, not served by any
 * registry): answers the content of an address of the page's app.
 */
package dingtalk.alipay.mobile.nebula.appcenter.api;

import android.webkit.WebResourceResponse;

public interface H5ContentProvider {
    interface ResponseListen {
        void onGetResponse(WebResourceResponse response);
    }

    void getContent(String url, ResponseListen listener);
}
