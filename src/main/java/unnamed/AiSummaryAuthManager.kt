/*
 * Counts closes made without authorization and keeps the count both in this object and in stored
 * preferences. When handleUnauthorizedClose finds the count has reached the configured maximum, it
 * records a click event and asks the remote config to turn off the unread-message AI summary
 * switch. The counter goes back to zero only after that update reports success.
 */
package unnamed

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.dingtalk.gaea.config.ConfigUpdateResultListener

object AiSummaryAuthManager {

    private const val TAG = "AiSummaryAuthManager"
    private const val KEY_UNAUTHORIZED_CLOSE_COUNT = "sp_key_ai_summary_unauthorized_close_count"

    /**
     * Read from preferences once, when the object is first used; after that, increment and reset
     * update this field and the stored value together.
     */
    private var unauthorizedCloseCount: Int = getUnauthorizedCloseCount()

    fun disableFeatureSwitch() {
        Logger.e(TAG, "disableFeatureSwitch")
        GaeaConfigInterface.getInstance()
            .updateConfig("im", "dt_im_enable_unread_msg_ai_summary", false, object : ConfigUpdateResultListener {
                override fun onSuccess() {
                    Logger.e(TAG, "disableFeatureSwitch success")
                    resetUnauthorizedCloseCount()
                }

                override fun onFail(code: String?, reason: String?) {
                    Logger.e(TAG, "disableFeatureSwitch failed: code=$code, reason=$reason")
                }
            })
    }

    fun handleUnauthorizedClose() {
        val count = incrementUnauthorizedCloseCount()
        val maxCount = ImConfigUtils.getAiSummaryMaxUnauthorizedCloseCount()
        Logger.e(TAG, "handleUnauthorizedClose: count=$count, max=$maxCount")
        // The check is >= rather than ==, so a failed disable is retried on later closes; with a
        // max of 3, the 3rd, 4th and later closes each call disableFeatureSwitch until a success
        // resets the count.
        if (count >= maxCount) {
            ControlTracker.getTracker().ctrlClicked("SessionSummaryAuthorize-UserDisable")
            disableFeatureSwitch()
        }
    }

    fun incrementUnauthorizedCloseCount(): Int {
        // The pre-increment runs before the value is stored, so the stored and returned counts
        // match; a stored 2 becomes 3 in both.
        PreferenceUtils2.putUserIntDefault(
            KEY_UNAUTHORIZED_CLOSE_COUNT,
            ++unauthorizedCloseCount
        )
        Logger.e(TAG, "incrementUnauthorizedCloseCount: $unauthorizedCloseCount")
        return unauthorizedCloseCount
    }

    fun resetUnauthorizedCloseCount() {
        unauthorizedCloseCount = 0
        PreferenceUtils2.putUserIntDefault(KEY_UNAUTHORIZED_CLOSE_COUNT, 0)
        Logger.e(TAG, "resetUnauthorizedCloseCount")
        return
    }

    fun getUnauthorizedCloseCount(): Int = PreferenceUtils2.getUserIntWithDefault(KEY_UNAUTHORIZED_CLOSE_COUNT, 0)
}
