/*
 * Accepts an image item only when its type is 0 and its format is the HEIF constant.
 */
package com.alibaba.laiwang.photokit.picker.v6.view

import com.alibaba.laiwang.photokit.imageformat.ImageFormat
import com.alibaba.laiwang.photokit.picker.media.ImageItem

internal object HeifItemFilter : Function1<ImageItem, Boolean> {
    override fun invoke(item: ImageItem): Boolean =
        item.type == 0 && item.imageFormat === ImageFormat.HEIF
}
