package unnamed

/**
 * When a voice-feedback audio upload may run: only for the account that recorded it, only until
 * it has finished, and a retry only while retries remain.
 */
object UploadRetryPolicy {

    @JvmStatic
    fun canUpload(ownerUid: Long, currentUid: Long, finished: Boolean): Boolean =
        !finished && ownerUid > 0L && ownerUid == currentUid

    @JvmStatic
    fun canRetry(ownerUid: Long, currentUid: Long, finished: Boolean, remainingRetries: Int): Boolean =
        remainingRetries > 0 && canUpload(ownerUid, currentUid, finished)
}
