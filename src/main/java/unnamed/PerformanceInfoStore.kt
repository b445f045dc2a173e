package unnamed

/**
 * The latest performance figures of the running meeting (send side and receive side), as text for
 * the developer overlay.
 */
object PerformanceInfoStore {
    @Volatile
    private var primaryInfo: String? = null

    @Volatile
    private var secondaryInfo: String? = null

    @JvmStatic
    fun getPrimaryInfo(): String? = primaryInfo

    @JvmStatic
    fun getSecondaryInfo(): String? = secondaryInfo

    @JvmStatic
    fun setPrimaryInfo(info: String?) {
        primaryInfo = info
    }

    @JvmStatic
    fun setSecondaryInfo(info: String?) {
        secondaryInfo = info
    }
}
