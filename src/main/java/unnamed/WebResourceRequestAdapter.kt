/*
 * Exposes a web view resource request through the APWebResourceRequest interface by forwarding
 * each member to the wrapped request. The wrapped request may be null. In that case the properties
 * return null and both boolean checks return false.
 */
package unnamed

import android.net.Uri
import com.alibaba.alimei.cmail.widget.webview.APWebResourceRequest
import com.uc.webview.export.WebResourceRequest

class WebResourceRequestAdapter(val request: WebResourceRequest?) : APWebResourceRequest {
    /**
     * 发起请求的请求方式
     *
     * @return 请求方式 GET、POST...
     */
    override val method: String?
        get() = request?.method

    /**
     * 该request的请求Header
     *
     * @return request header
     */
    override val requestHeaders: Map<String, String>?
        get() = request?.requestHeaders

    /**
     * 要加载的url
     *
     * @return url
     */
    override val url: Uri?
        get() = request?.url

    /**
     * 判断加载资源是否和某个手势关联
     *
     * @return 是否和手势关联
     */
    override fun hasGesture(): Boolean {
        // A null request counts as not tied to a gesture.
        return request?.hasGesture() ?: false
    }

    /**
     * 判断url是否来自当前页面加载
     *
     * @return true：当前页面加载
     *
     * false：内嵌frame
     */
    override fun isForMainFrame(): Boolean {
        // A null request is reported as not for the main frame, the same answer given for an
        // embedded frame.
        return request?.isForMainFrame() ?: false
    }
}
