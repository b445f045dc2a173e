package unnamed

/** Small questions about the app's own files. */
object LocalFileUrls {
    /** Whether the address is a file on this device (an absolute path or a file: URL). */
    @JvmStatic
    fun isLocalFile(url: String?): Boolean {
        if (url.isNullOrEmpty()) {
            return false
        }
        return url.startsWith("/") || url.startsWith("file:")
    }
}
