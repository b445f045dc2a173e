package unnamed

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface

/**
 * The families of recording devices, by the service code (devServeId) a device reports. Which
 * codes belong to a family comes from the remote config (comma separated); without it no code
 * is listed.
 */
object DingerDeviceServeIds {
    private const val CONFIG_MODULE = "flash"

    /** The A1 recorders. */
    @JvmStatic
    fun isA1Device(devServeId: Int?): Boolean = isListed("a1_dev_serve_ids", devServeId)

    /** The devices of the Cleer family (earphones). */
    @JvmStatic
    fun isCleerDevice(devServeId: Int?): Boolean = isListed("cleer_dev_serve_ids", devServeId)

    /** The devices with their own 4G link, which join meetings without the phone. */
    @JvmStatic
    fun is4gDevice(devServeId: Int?): Boolean = isListed("4g_dev_serve_ids", devServeId)

    /** The devices whose audio source (ambient, media, call) can be switched. */
    @JvmStatic
    fun isAudioSourceDevice(devServeId: Int?): Boolean = isListed("audio_source_dev_serve_ids", devServeId)

    /** The devices with several record modes. */
    @JvmStatic
    fun isRecordModeDevice(devServeId: Int?): Boolean = isListed("record_mode_dev_serve_ids", devServeId)

    /** The devices that translate on their own (device mode), without face-to-face on the phone. */
    @JvmStatic
    fun isDeviceModeDevice(devServeId: Int?): Boolean = isListed("device_mode_dev_serve_ids", devServeId)

    private fun isListed(key: String, devServeId: Int?): Boolean {
        if (devServeId == null || !DeviceServeHelper.isValid(devServeId)) {
            return false
        }
        val ids = GaeaConfigInterface.getInstance().getString(CONFIG_MODULE, key, "")
        if (ids.isNullOrEmpty()) {
            return false
        }
        return ids.split(",").any { it.trim() == devServeId.toString() }
    }
}
