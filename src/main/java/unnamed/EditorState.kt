package unnamed

import com.alibaba.laiwang.photokit.picker.media.ImageItem

/**
 * What the album editor shows: the album's pictures in order, the ones checked (all of them:
 * unchecking one takes it out), whether originals are sent and how many pictures an album holds.
 */
data class EditorState(
    val items: List<ImageItem> = emptyList(),
    val selected: List<ImageItem> = emptyList(),
    val sendOrigin: Boolean = false,
    val maxCount: Int = 24,
)
