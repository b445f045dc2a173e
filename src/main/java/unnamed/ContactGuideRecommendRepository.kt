/*
 * Keeps contact-guide invite recommendations per id for the life of the process. loadRecommend
 * answers from the map when it can, and otherwise asks ContactGuideIService with a
 * RecommendResponseCallback, which stores the converted result. evict drops one entry so that the
 * next load requests it again.
 */
package unnamed

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import com.alibaba.android.dingtalkim.models.ContactGuideInviteRecommendResponseObject
import com.alibaba.android.dingtalkim.models.idl.service.ContactGuideIService
import java.util.concurrent.ConcurrentHashMap

/**
 * 按 id 在进程内缓存 `getContactGuideInviteRecommend` 的结果；命中缓存时直接 onDataReceived，
 * 不再发起请求。
 *
 * 转换结果为 null 时不写入 cache，下次还会重试。
 */
object ContactGuideRecommendRepository {

    val contactGuideCache = ConcurrentHashMap<Long, ContactGuideInviteRecommendResponseObject>()

    fun loadRecommend(longId: Long, listener: ApiEventListener<ContactGuideInviteRecommendResponseObject>?) {
        // A null listener ends the call before any lookup or request.
        val externalListener = listener ?: return
        val cached = contactGuideCache[longId]
        if (cached != null) {
            // A cache hit is delivered directly on the caller's thread, before loadRecommend
            // returns.
            externalListener.onDataReceived(cached)
            return
        }
        ServiceLocator2.getService(ContactGuideIService::class.java).getContactGuideInviteRecommend(
            longId,
            "0",
            Int.MAX_VALUE,
            RecommendResponseCallback(externalListener, longId)
        )
    }

    fun evict(longId: Long) {
        contactGuideCache.remove(longId)
    }
}
