package unnamed

/** Log of the voice-typing edit feedback (what was collected, dropped and sent). */
object FeedbackLogger {
    private const val TAG = "AsrEditFeedback"

    @JvmStatic
    fun log(message: String) {
        Logger.e(TAG, message)
    }
}
