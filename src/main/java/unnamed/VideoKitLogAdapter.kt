package unnamed

/**
 * Takes the video kit's log lines into the player log.
 */
class VideoKitLogAdapter {
    fun log(tag: String?, message: String?) {
        VideoPlayerLog.logger.logInfo("$tag: $message")
    }
}
