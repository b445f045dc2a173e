package unnamed

/** The devices of the Cleer family. */
object CleerDevices {
    @JvmStatic
    fun isCleerDevice(devServeId: Int?): Boolean = DingerDeviceServeIds.isCleerDevice(devServeId)
}
