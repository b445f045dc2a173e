package unnamed

/** The media ids a batch of uploads got so far; complete once every file of the batch has one. */
class UploadProgress(private val total: Int) {
    private val mediaIds = ArrayList<String>()

    fun addMediaId(mediaId: String?) {
        if (!mediaId.isNullOrEmpty()) mediaIds.add(mediaId)
    }

    fun mediaIds(): List<String> = ArrayList(mediaIds)

    fun isComplete(): Boolean = mediaIds.size == total
}
