package unnamed

/**
 * The assistant session's document reading pushes.
 * The handler manager registers it for each assistant session.
 */
class DocumentReadHandler : BaseHandler() {

    override fun onSessionStart() {
        SeLogger.info(TAG, "[onSessionStart]")
    }

    override fun onSessionStop() {
        SeLogger.info(TAG, "[onSessionStop]")
    }

    companion object {
        private const val TAG = "DocumentReadHandler"
    }
}
