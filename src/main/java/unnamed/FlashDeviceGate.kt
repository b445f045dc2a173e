package unnamed

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface

/** The switches of the record page's device features, and the device link for commands. */
object FlashDeviceGate {
    /** The device is read from the current-device behavior rather than the recording's own. */
    @JvmStatic
    fun isCurrentDeviceEnabled(): Boolean =
        GaeaConfigInterface.getInstance().getBoolean("flash", "flash_current_device_behavior", false)

    /** The debug dump of the broadcast audio is offered. */
    @JvmStatic
    fun isDumpEnabled(): Boolean =
        GaeaConfigInterface.getInstance().getBoolean("flash", "flash_broadcast_dump", false)

    @JvmStatic
    fun getDeviceService(): DingerClient = DingerManager.client()
}
