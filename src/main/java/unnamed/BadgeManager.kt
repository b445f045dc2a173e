package unnamed

import com.alibaba.android.dingtalkim.base.badge.obj.BadgeBaseObject
import com.alibaba.wukong.Callback
import com.alibaba.wukong.CallbackUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * The badges (red dots and counts) the IM module keeps for the app's entries: set per source by
 * the modules that receive them, read back by fetchBadges. Callbacks are told on the main thread.
 */
object BadgeManager {
    private const val TAG = "BadgeManager"
    private const val SOURCE_BATCH = "batch"

    /** The badge description shared by every caller of getBadgeInfo. */
    @JvmField
    val BADGE_INFO = BadgeInfo()

    private val badgesBySource = ConcurrentHashMap<String, List<BadgeBaseObject>>()

    /** Replaces the badges stored under source; the callback gets the list stored. */
    fun <T : BadgeBaseObject> setBadges(source: String, badges: List<T>, callback: Callback<List<T>?>?) {
        badgesBySource[source] = ArrayList<BadgeBaseObject>(badges)
        CallbackUtils.onSuccess(callback, badges)
    }

    /** Adds a batch of badges received together; the callback gets the batch. */
    fun <T : BadgeBaseObject> setBadgeBatch(badges: List<T>, callback: Callback<List<T>?>?) {
        val merged = ArrayList<BadgeBaseObject>(badgesBySource[SOURCE_BATCH] ?: emptyList())
        merged.addAll(badges)
        badgesBySource[SOURCE_BATCH] = merged
        CallbackUtils.onSuccess(callback, badges)
    }

    /** Gives every badge stored; callId tags the request in the log. */
    fun fetchBadges(callId: String?, callback: Callback<List<BadgeBaseObject>>?) {
        val all = ArrayList<BadgeBaseObject>()
        for (list in badgesBySource.values) {
            all.addAll(list)
        }
        Logger.debug(TAG, "fetchBadges callId=", callId, " count=", all.size)
        CallbackUtils.onSuccess(callback, all)
    }
}
