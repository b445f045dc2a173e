/*
 * Maps an image item to its source URL, preferring a non-empty local URL, then a non-empty content
 * path, otherwise null.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

import com.alibaba.laiwang.photokit.picker.media.ImageItem

internal object SourceUrlMapper : Function1<ImageItem, String?> {
    override fun invoke(item: ImageItem): String? {
        val local = item.localUrl
        if (!local.isNullOrEmpty()) return local
        return item.contentPath?.takeIf { it.isNotEmpty() }
    }
}
