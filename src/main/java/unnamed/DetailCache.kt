package unnamed

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Passes detail objects between callers through short-lived string tokens: put stores an entry and
 * returns its token, and take removes it and returns it once if it is under 30 seconds old and the
 * package id matches. At most four entries are kept, with the oldest evicted first, and each is
 * also dropped by a delayed main-thread callback.
 */
object DetailCache {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val tokenCounter = AtomicLong()
    private val pending = LinkedHashMap<String, Entry>()

    @JvmStatic
    @Synchronized
    fun put(packageId: Long, detailObject: EmotionPackageDetail): String {
        // Appending the counter keeps tokens distinct even when two puts read the same nanosecond
        // value.
        val token = SystemClock.elapsedRealtimeNanos().toString() + "-" + tokenCounter.incrementAndGet()
        pending[token] = Entry(packageId, detailObject, SystemClock.elapsedRealtime())
        // trimToLimit has no lock of its own and runs here under put's lock.
        trimToLimit()
        mainHandler.postDelayed({ remove(token) }, 30_000)
        return token
    }

    @JvmStatic
    @Synchronized
    fun take(token: String?, packageId: Long): EmotionPackageDetail? {
        if (token.isNullOrEmpty()) {
            return null
        }

        // Removal comes before the age and id checks, so a token works once even when its entry is
        // stale or mismatched.
        val entry = pending.remove(token) ?: return null
        if (SystemClock.elapsedRealtime() - entry.createdAt > 30_000) {
            return null
        }

        return if (entry.packageId != packageId) {
            null
        } else {
            entry.detailObject
        }
    }

    @Synchronized
    fun remove(token: String) {
        pending.remove(token)
    }

    /**
     * LinkedHashMap iterates in insertion order, so the first entry is the oldest; a fifth put
     * drops the first one stored.
     */
    fun trimToLimit() {
        while (pending.size > 4) {
            val iterator = pending.entries.iterator()
            if (!iterator.hasNext()) {
                return
            }
            iterator.next()
            iterator.remove()
        }
    }

    data class Entry(
        val packageId: Long,
        val detailObject: EmotionPackageDetail,
        val createdAt: Long,
    )
}
