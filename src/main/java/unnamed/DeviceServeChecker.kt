package unnamed

/** Devices whose own "recording finished" report is intercepted (the Cleer family). */
object DeviceServeChecker {
    @JvmStatic
    fun shouldIntercept(devServeId: Int?): Boolean = DingerDeviceServeIds.isCleerDevice(devServeId)
}
