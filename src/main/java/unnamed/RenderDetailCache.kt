/*
 * Keeps at most eight render payloads in memory under random UUID keys, and each can be read once
 * through take. Entries are dropped after ten minutes. store validates the payload and returns the
 * key. Both store and take purge expired entries first, and store, take and remove all run under
 * the object's monitor.
 */
package unnamed

import android.os.SystemClock
import java.util.LinkedHashMap
import java.util.UUID

internal object RenderDetailCache {

    private const val MAX_ENTRY_COUNT = 8
    private const val MAX_HTML_LENGTH = 512 * 1024
    private const val MAX_ERROR_MESSAGE_LENGTH = 64
    private const val HASH_TTL_MS = 10 * 60 * 1000L

    data class Entry(
        val payload: RenderPayload,
        val createdAt: Long
    )

    /**
     * Access-ordered because the third argument is true, so iteration starts at the least recently
     * accessed entry, which is the one store evicts.
     */
    private val payloads = LinkedHashMap<String, Entry>(MAX_ENTRY_COUNT, 0.75f, true)

    @Synchronized
    fun store(payload: RenderPayload): String {
        /**
         * An invalid payload throws IllegalArgumentException before the map is touched.
         */
        require(isValid(payload)) { "render detail payload is invalid" }

        evictExpiredLocked()
        /**
         * Expired entries are cleared first, so a fresh entry is evicted only when all eight
         * entries are still live. This keeps the count at eight or fewer.
         */
        if (payloads.size >= MAX_ENTRY_COUNT) {
            val eldestKey = payloads.entries.firstOrNull()?.key
            if (eldestKey != null) {
                payloads.remove(eldestKey)
            }
        }

        val key = UUID.randomUUID().toString()
        payloads[key] = Entry(
            payload = payload,
            createdAt = SystemClock.elapsedRealtime()
        )
        return key
    }

    @Synchronized
    fun take(key: String?): RenderPayload? {
        evictExpiredLocked()
        if (key == null) {
            return null
        }
        return payloads.remove(key)?.payload
    }

    @Synchronized
    fun remove(key: String?) {
        if (key != null) {
            payloads.remove(key)
        }
    }

    private fun evictExpiredLocked() {
        val now = SystemClock.elapsedRealtime()
        val iterator = payloads.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next().value
            // Removes entries strictly older than ten minutes. Example: an entry created at 1,000
            // ms goes once now exceeds 601,000 ms. elapsedRealtime also counts deep sleep.
            if (entry.createdAt < now - HASH_TTL_MS) {
                iterator.remove()
            }
        }
    }

    /**
     * The title must be non-blank and at most 64 chars, the html non-blank and at most 524,288
     * chars, and errorMessage at most 64 chars. A null payload fails.
     */
    fun isValid(payload: RenderPayload?): Boolean {
        return payload != null &&
            !payload.title.isBlank() &&
            payload.title.length <= MAX_ERROR_MESSAGE_LENGTH &&
            !payload.html.isBlank() &&
            payload.html.length <= MAX_HTML_LENGTH &&
            payload.errorMessage.length <= MAX_ERROR_MESSAGE_LENGTH
    }
}
