package unnamed

/** Devices that translate in device mode, so the phone offers no face-to-face tab for them. */
object DeviceSupport {
    @JvmStatic
    fun isSupported(devServeId: Int): Boolean = DingerDeviceServeIds.isDeviceModeDevice(devServeId)
}
