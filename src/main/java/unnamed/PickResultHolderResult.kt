package unnamed

import com.alibaba.laiwang.photokit.picker.media.ImageItem

/**
 * What a selection change in the album picker came to: the selection after it, the message of a
 * refused change, or the upgrade offer for a video over the size limit.
 */
data class PickResultHolderResult(
    val current: List<ImageItem>,
    val error: String? = null,
    val upgradeNote: UpgradeNote? = null,
)
