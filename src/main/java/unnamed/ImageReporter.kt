package unnamed

/** Writes the images a chat sends to the IM log: where each came from and the size it went at. */
object ImageReporter {
    fun report(imageUrl: String?, mediaId: String?, scene: String?) {
        AppLogger.info("im", "ImageReporter", "[$scene] $mediaId <- $imageUrl")
    }

    fun reportWithSize(width: Int, height: Int, imageUrl: String?, mediaId: String?, scene: String?) {
        AppLogger.info("im", "ImageReporter", "[$scene] $mediaId <- $imageUrl (${width}x$height)")
    }

    fun reportWithPath(imageUrl: String?, localPath: String?, width: Int, height: Int, scene: String?) {
        AppLogger.info("im", "ImageReporter", "[$scene] $localPath -> $imageUrl (${width}x$height)")
    }
}
