package unnamed

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import com.alibaba.android.flash.home.dinger.data.DingerDeviceData
import com.alibaba.android.flash.home.dinger.guide.CheckDingerConnGuideCallback
import com.alibaba.android.flash.home.dinger.guide.DingerConnAlertFrom
import com.alibaba.android.flash.home.dinger.guide.DingerGuideAlertCallback

/**
 * Checks whether a recording device can be reached and, when it can't, tells the user what to do.
 */
object DingerConnectionManager {
    private const val TAG = "DingerConnectionManager"
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Answers on the main thread; the user has to act (needAlert) while the phone's Bluetooth is
     * off or missing.
     */
    fun checkConnection(device: DingerDeviceData?, callback: CheckDingerConnGuideCallback) {
        val needAlert = !DingerDeviceHelper.isEnabled()
        AppLogger4.log(TAG, "[checkConnection] device: ${device?.deviceId}, needAlert: $needAlert")
        mainHandler.post { callback.onDingerConnCheckResult(needAlert) }
    }

    /** Shows the connection alert on the callback's screen; reconnect asks the opener to connect. */
    fun showConnectAlert(from: DingerConnAlertFrom, device: DingerDeviceData?, callback: DingerGuideAlertCallback) {
        val activity = callback.getActivity()
        if (activity == null || activity.isFinishing) {
            AppLogger4.log(TAG, "[showConnectAlert] no activity, from: $from")
            return
        }
        AlertDialog.Builder(activity)
            .setTitle(R.string.dt_ai_call_device_bind_connect_abnormal)
            .setMessage(R.string.flash_device_connect_alert_message)
            .setPositiveButton(R.string.flash_device_connect_alert_reconnect) { _, _ ->
                callback.notifyDingerConnectTriggered()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
