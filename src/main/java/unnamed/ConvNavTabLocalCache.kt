/*
 * Keeps conversation navigation tab bars in memory, keyed by conversation id plus the current
 * locale tag, so entries saved under one locale miss after a locale switch.
 */
package unnamed

import android.util.LruCache
import com.alibaba.android.dingtalkim.chat.navtab.datasource.IConvNavTabLocalDataSource

/**
 * des: 本地缓存数据仓库
 */
class ConvNavTabLocalCache : IConvNavTabLocalDataSource{

    private val cache: LruCache<String, ConvNavTabBar>

    init {
        // LruCache counts each entry as one, so the 101st distinct key evicts the least recently
        // used entry.
        cache = LruCache(100) //最多缓存100条
    }

    override suspend fun getConvNavTabBar(cid: String): CustomResult<ConvNavTabBar?> {
        val cacheKey = buildCacheKey(cid)
        // A miss still returns success, with a null value.
        return CustomResult.success(cache.get(cacheKey))
    }


    override suspend fun saveConvNavTabBarToLocal(cid: String, model: ConvNavTabBar): Int {
        val cacheKey = buildCacheKey(cid)
        cache.put(cacheKey, model)
        return 1
    }

    private fun buildCacheKey(cid: String): String {
        return cid + ":" + DisplayUtils.getLocaleTag()
    }

}
