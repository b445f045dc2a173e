package unnamed

/**
 * The assistant session's location requests.
 * The handler manager registers it for each assistant session.
 */
class LocationHandler : BaseHandler() {

    override fun onSessionStart() {
        SeLogger.info(TAG, "[onSessionStart]")
    }

    override fun onSessionStop() {
        SeLogger.info(TAG, "[onSessionStop]")
    }

    companion object {
        private const val TAG = "LocationHandler"
    }
}
