package unnamed

/** Events of the record page. */
object StatsTracker {
    @JvmStatic
    fun trackEvent(event: String) {
        FlashTracker.logSimpleEvent(event)
    }
}
