/*
 * Holds one immutable snapshot of the album preview screen: the item list, the position being
 * viewed, the selection, and flags and limits for sending. The computed properties read only
 * `currentIndex`, `items` and `selectedItems`, so changing any of these through `copy` updates
 * them.
 */
package unnamed

import com.alibaba.laiwang.photokit.picker.media.ImageItem

data class AlbumPreviewState(
    val items: List<ImageItem> = emptyList(),
    val currentIndex: Int = 0,
    val selectedItems: List<ImageItem> = emptyList(),
    val changedItems: List<ImageItem> = emptyList(),
    val sendOriginalChecked: Boolean = false,
    val albumModeEnabled: Boolean = false,
    val userHasCancelAlbum: Boolean = false,
    val isTopBottomBarVisible: Boolean = true,
    val quickSendSinglePic: Boolean = false,
    val videoDurationLimitSec: Long = 0L,
    val readonly: Boolean = false,
    val videoImgExclusive: Boolean = false,
    val chooseMaxNumber: Int = 9,
    val albumMaxCount: Int = 24,
    val albumAutoCount: Int = 9,
    val userHasHitAlbumWall: Boolean = false,
    val showImageAlbum: Boolean = false,
    val allowCheckOrigin: Boolean = true,
    val originVideoLimit: Long = 0L,
    val compressVideoLimit: Long = 0L,
    val showRichTextBtn: Boolean = false,
    val richTextImageMaxCnt: Int = 0,
    val richTextVideoMaxCnt: Int = 0,
    val richTextVideoSelectedCnt: Int = 0,
    val richTextTiming: Boolean = false,
    val enableRichTextVideoTiming: Boolean = false,
    val richTextVideoTimingTips: String? = null
) {
    /**
     * `getOrNull` returns null instead of throwing when `currentIndex` is negative or past the
     * end. For example, index 3 with three items gives null.
     */
    val currentItem: ImageItem?
        get() = items.getOrNull(currentIndex)

    val isCurrentItemSelected: Boolean
        get() {
            val item = currentItem ?: return false
            // Membership follows `ImageItem` equality through `contains`, not object identity.
            return selectedItems.contains(item)
        }

    // 1-based position of the current item among the selected items, 0 if not selected
    val currentSelectedNumber: Int
        get() {
            val item = currentItem ?: return 0
            // `indexOf` gives the first match, so a duplicated item reports its earliest position.
            // For example, selected index 2 returns 3.
            val index = selectedItems.indexOf(item)
            return if (index >= 0) index + 1 else 0
        }

    companion object {
        /**
         * Every property here is `val`, so this one shared instance with all defaults cannot be
         * changed; variants come from `copy`.
         */
        val DEFAULT = AlbumPreviewState()
    }
}
