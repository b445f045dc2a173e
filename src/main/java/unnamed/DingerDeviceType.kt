package unnamed

/** The 4G recording devices by service code. */
object DingerDeviceType {
    @JvmStatic
    fun is4GDevice(devServeId: Int): Boolean = DingerDeviceServeIds.is4gDevice(devServeId)
}
