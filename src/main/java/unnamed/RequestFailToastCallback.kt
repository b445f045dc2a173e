/*
 * Shows a request-failed toast through DensityUtils on any failure, using host only to resolve the
 * string, and ignores every success result, including null.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.alibaba.android.mozisdk.utils.DDCallback
import org.json.JSONObject

class RequestFailToastCallback(private val host: FragmentActivity) : DDCallback<JSONObject?> {

    override fun onSuccess(data: JSONObject?) {}

    override fun onFail(errorInfo: ErrorInfo?) {
        DensityUtils.showToast(
                ResourceUtils.getString(host, R.string.dt_flash_minutes_request_fail)
        )
    }
}
