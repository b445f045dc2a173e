package unnamed

/** Which settings a recording device offers, by service code. */
object DingerDeviceTypes {
    /** The device's audio source can be switched. */
    @JvmStatic
    fun isAudioSourceDevice(devServeId: Int): Boolean = DingerDeviceServeIds.isAudioSourceDevice(devServeId)

    /** The device offers the full list of record modes. */
    @JvmStatic
    fun isDevServeSupported(devServeId: Int): Boolean = DingerDeviceServeIds.isRecordModeDevice(devServeId)
}
