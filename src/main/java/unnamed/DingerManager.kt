package unnamed

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface
import com.alibaba.android.flash.home.dinger.data.DingerDeviceStatusData
import com.alibaba.android.flash.home.dinger.data.DingerRecordOperateRspObject
import com.alibaba.android.flash.home.dinger.data.DingerRecordOperationReqObject
import com.alibaba.android.mozisdk.utils.DDCallback

/**
 * The app's hold on the recording device: the device link, its status and recording commands,
 * whether a device recording is running, and the remote switches of the device features.
 */
object DingerManager {
    private const val TAG = "DingerManager"
    private const val CONFIG_MODULE = "flash"

    private val client = DingerClient()

    @Volatile
    private var recording = false

    @Volatile
    private var realStreamEnabled = false

    /** The device link. */
    @JvmStatic
    fun client(): DingerClient = client

    /** The device link, for commands. */
    @JvmStatic
    fun getDeviceConnection(): DingerClient = client

    @JvmStatic
    fun getDeviceStatus(deviceId: Long, callback: DDCallback<DingerDeviceStatusData>) {
        val status = client.getStatus(deviceId)
        MainHandler4.post { callback.onSuccess(status) }
    }

    @JvmStatic
    fun recordOperation(request: DingerRecordOperationReqObject, callback: DDCallback<DingerRecordOperateRspObject>) {
        AppLogger.info(TAG, "[recordOperation] " + request.action + ", modeSwitch=" + request.isModeSwitch)
        if (request.action == "start") {
            recording = true
        }
        client.recordOperation(request, callback)
    }

    /** Marks whether a device recording is running in the app. */
    @JvmStatic
    fun setRecording(recording: Boolean) {
        this.recording = recording
    }

    @JvmStatic
    fun isRecording(): Boolean = recording

    /** Streams the device's recording to the app in real time (for transcription). */
    @JvmStatic
    fun setRealStreamEnabled(enabled: Boolean) {
        realStreamEnabled = enabled
    }

    @JvmStatic
    fun isRealStreamEnabled(): Boolean = realStreamEnabled

    /** A "recording_finish" of an intercepted device does not end the recording. */
    @JvmStatic
    fun isFinishInterceptEnabled(): Boolean = switchOn("dinger_finish_intercept", false)

    /** A file id the device reports while recording replaces the recording's. */
    @JvmStatic
    fun isFidSyncEnabled(): Boolean = switchOn("dinger_fid_sync", true)

    @JvmStatic
    fun isBroadcastButtonEnabled(): Boolean = switchOn("dinger_broadcast_button", true)

    /** Broadcasting is refused for the devices of the Cleer family. */
    @JvmStatic
    fun isCleerBroadcastCheckEnabled(): Boolean = switchOn("dinger_cleer_broadcast_check", false)

    /** Broadcasting switches the phone's audio mode for playback. */
    @JvmStatic
    fun isAudioModeSwitchEnabled(): Boolean = switchOn("dinger_audio_mode_switch", false)

    /** The call scene's broadcast unsubscribes the meeting's mixed audio. */
    @JvmStatic
    fun isUnsubscribeMcuEnabled(): Boolean = switchOn("dinger_unsubscribe_mcu", false)

    private fun switchOn(key: String, defaultValue: Boolean): Boolean {
        return GaeaConfigInterface.getInstance().getBoolean(CONFIG_MODULE, key, defaultValue)
    }
}
