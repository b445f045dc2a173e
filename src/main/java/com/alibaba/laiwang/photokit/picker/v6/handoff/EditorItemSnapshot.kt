/*
 * Converts picker image items to and from a Serializable value. fromImageItem copies an
 * ImageItem's fields into the snapshot. toImageItem builds a new ImageItem from those fields and
 * restores selection only when selected is true.
 */
package com.alibaba.laiwang.photokit.picker.v6.handoff

import com.alibaba.laiwang.photokit.imageformat.ImageFormat
import com.alibaba.laiwang.photokit.picker.media.ImageItem
import java.io.Serializable

/**
 * Serializable snapshot of an [ImageItem]'s state.
 */
data class EditorItemSnapshot(
    val type: Int,
    val contentPath: String?,
    val thumbnailPath: String?,
    val asyncThumbnailPath: String?,
    val contentSize: Long,
    val selected: Boolean,
    val selectedTime: Long,
    val selectedIndex: Int,
    val date: Long,
    val duration: Long,
    val displayWidth: Int,
    val displayHeight: Int,
    val imageFormat: ImageFormat?,
    val checkImageFormat: Boolean,
    val mimeType: String?
) : Serializable {
    fun toImageItem(): ImageItem {
        // The width and height passed here are the rotated dimensions captured in fromImageItem,
        // and the final constructor argument is always 0.
        val item = ImageItem(type, contentPath, thumbnailPath, contentSize, date, duration, displayWidth, displayHeight, 0)
        item.asyncThumbnailPath = asyncThumbnailPath
        item.imageFormat = imageFormat
        item.isCheckImageFormat = checkImageFormat
        item.mimeType = mimeType
        // For an unselected snapshot, selectedTime and selectedIndex are ignored and the item
        // keeps ImageItem's default selection state.
        if (selected) {
            item.setSelected(true, selectedTime)
            // A negative stored index such as -1 is clamped to 0 before it is applied.
            item.updateSelected(selectedIndex.coerceAtLeast(0))
        }
        return item
    }

    companion object {
        /**
         * A fixed version number stops Java serialization from deriving one from the class shape.
         */
        private const val serialVersionUID = 1L

        /**
         * displayWidth and displayHeight come from rotatedWidth and rotatedHeight rather than from
         * raw dimensions.
         */
        fun fromImageItem(item: ImageItem): EditorItemSnapshot {
            return EditorItemSnapshot(
                type = item.type,
                contentPath = item.contentPath,
                thumbnailPath = item.thumbnailPath,
                asyncThumbnailPath = item.asyncThumbnailPath,
                contentSize = item.contentSize,
                selected = item.isSelected,
                selectedTime = item.selectedTime,
                selectedIndex = item.selectedIndex,
                date = item.date,
                duration = item.duration,
                displayWidth = item.rotatedWidth,
                displayHeight = item.rotatedHeight,
                imageFormat = item.imageFormat,
                checkImageFormat = item.isCheckImageFormat,
                mimeType = item.mimeType
            )
        }
    }
}
