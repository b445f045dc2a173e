/*
 * Holds as one immutable value what the photo picker screen shows: loaded images and the
 * selection, folders, album-mode flags, original-size options and selection limits, with defaults
 * that describe a screen still loading.
 */
package unnamed

import com.alibaba.laiwang.photokit.picker.media.ImageItem

/**
 * Every property is a val, so a change is made by calling copy with only the fields that differ;
 * any field left out keeps its current value.
 */
data class AlbumPickerState(
    val isLoading: Boolean = true,
    val imageItems: List<ImageItem> = emptyList(),
    val selectedItems: List<ImageItem> = emptyList(),
    val folders: List<AlbumFolder> = emptyList(),
    val currentFolderId: String? = null,
    val currentFolderName: String = "",
    val isAlbumDrawerOpen: Boolean = false,
    val isAlbumModeEnabled: Boolean = false,
    val isUserHasCancelAlbum: Boolean = false,
    val isShowAlbumOption: Boolean = false,
    val albumMaxCount: Int = 24,
    val albumAutoCount: Int = 9,
    val isUserHasHitAlbumWall: Boolean = false,
    val isSendOriginalChecked: Boolean = false,
    val isAllowCheckOrigin: Boolean = true,
    val isHideBottomControls: Boolean = false,
    val originalSizeText: String = "",
    val monthLabel: String? = null,
    val isTopBottomBarVisible: Boolean = true,
    val isFromImageAlbumPick: Boolean = false,
    val isSingle: Boolean = false,
    val isSetGifAvatar: Boolean = false,
    val isVideoCompress: Boolean = false,
    val isShowCameraCell: Boolean = false,
    val isShowRichTextBtn: Boolean = false,
    val isSlidingSelectEnable: Boolean = false,
    val maxSelectCount: Int = 9
) {
    companion object {
        /**
         * One shared default instance, equal to AlbumPickerState() with no arguments; sharing it
         * works because no field can be reassigned.
         */
        val empty = AlbumPickerState()
    }
}
