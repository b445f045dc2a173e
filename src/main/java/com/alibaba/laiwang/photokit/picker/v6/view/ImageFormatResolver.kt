package com.alibaba.laiwang.photokit.picker.v6.view

import com.alibaba.laiwang.photokit.picker.media.ImageItem
import unnamed.EditorResult
import unnamed.ImageFormatDetector

/**
 * Fills in the missing image format of image items from their local or content path.
 */
internal class ImageFormatResolver(
    private val effect: EditorResult.Effect,
) {
    fun resolve() {
        for (item: ImageItem in effect.items) {
            // Only type 0 items with no format are touched, so a format that is already set is
            // never overwritten.
            if (item.type != 0 || item.imageFormat != null) continue

            // A non-empty local URL wins over the content path. Empty strings count as absent.
            val path = item.localUrl?.takeIf { it.isNotEmpty() }
                ?: item.contentPath?.takeIf { it.isNotEmpty() }
                ?: continue

            // A detector failure skips just this item and leaves the rest of the loop running.
            val format = runCatching { ImageFormatDetector.detect(path) }.getOrNull()
                ?: continue
            item.setImageFormat(format)
        }
    }
}
