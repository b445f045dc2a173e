package unnamed

/**
 * The assistant session's speech playback pushes (the agent's spoken answers).
 * The handler manager registers it for each assistant session.
 */
class TtsPlaybackHandler : BaseHandler() {

    override fun onSessionStart() {
        SeLogger.info(TAG, "[onSessionStart]")
    }

    override fun onSessionStop() {
        SeLogger.info(TAG, "[onSessionStop]")
    }

    companion object {
        private const val TAG = "TtsPlaybackHandler"
    }
}
