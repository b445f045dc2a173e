package com.alibaba.laiwang.photokit.browser2.base

import com.alibaba.laiwang.photokit.browser.PhotoObject
import java.io.Serializable

/**
 * A page of pictures a fetcher loaded for the picture browser; empty when there was nothing or
 * the load failed.
 */
data class FetchResult(
    val photos: List<PhotoObject> = emptyList(),
    val hasMore: Boolean = false,
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
