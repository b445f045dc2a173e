/*
 * Adapts a nullable PermissionRequest to APPermissionRequest; each call is forwarded, and with a
 * null request, calls do nothing and getters return null.
 */
package unnamed

import android.net.Uri
import com.alibaba.alimei.cmail.widget.webview.APPermissionRequest
import com.uc.webview.export.PermissionRequest

class PermissionRequestWrapper(val request: PermissionRequest?) : APPermissionRequest {
    override fun deny() {
        request?.deny()
    }

    override fun getOrigin(): Uri? {
        return request?.getOrigin()
    }

    override fun getResources(): Array<String>? {
        return request?.resources;
    }

    override fun grant(resources: Array<String>?) {
       request?.grant(resources)
    }

}
