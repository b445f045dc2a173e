package unnamed

/** The A1 recorders by service code. */
object DevServeHelper {
    @JvmStatic
    fun isA1ServeId(devServeId: Int?): Boolean = DingerDeviceServeIds.isA1Device(devServeId)
}
