package unnamed

/**
 * 封装缓存key
 */
data class CacheKey(val index: Int, val targetWidth: Int, val targetHeight: Int, val cuttedWidth: Int)
