package unnamed

/**
 * The assistant session's speech recognition pushes (the user's words as the server heard them).
 * The handler manager registers it for each assistant session.
 */
class SpeechRecognizeHandler : BaseHandler() {

    override fun onSessionStart() {
        SeLogger.info(TAG, "[onSessionStart]")
    }

    override fun onSessionStop() {
        SeLogger.info(TAG, "[onSessionStop]")
    }

    companion object {
        private const val TAG = "SpeechRecognizeHandler"
    }
}
