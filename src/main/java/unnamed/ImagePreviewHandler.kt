package unnamed

/**
 * The assistant session's image preview pushes.
 * The handler manager registers it for each assistant session.
 */
class ImagePreviewHandler : BaseHandler() {

    override fun onSessionStart() {
        SeLogger.info(TAG, "[onSessionStart]")
    }

    override fun onSessionStop() {
        SeLogger.info(TAG, "[onSessionStop]")
    }

    companion object {
        private const val TAG = "ImagePreviewHandler"
    }
}
