package unnamed

/** Where the record pages read the recording device from. */
object DeviceModeHelper {
    /** The current-device behavior holds the device (else the recording's device behavior). */
    @JvmStatic
    fun isCurrentDeviceMode(): Boolean = FlashDeviceGate.isCurrentDeviceEnabled()
}
