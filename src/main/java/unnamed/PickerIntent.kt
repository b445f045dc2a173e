package unnamed

import android.os.Bundle
import com.alibaba.laiwang.photokit.picker.media.ImageItem

/**
 * What the user or the page asks of the album picker's and the album preview's view models.
 * Each view model handles the intents of its page and ignores the others.
 */
abstract class PickerIntent {

    /**
     * Starts a page: the picker reads its choices from [options] (the page's arguments), the
     * preview takes the items and choices it was opened with.
     */
    data class Init(
        val options: Bundle? = null,
        val items: List<ImageItem> = emptyList(),
        val currentIndex: Int = 0,
        val selectedItems: List<ImageItem> = emptyList(),
        val sendOriginalChecked: Boolean = false,
        val albumModeEnabled: Boolean = false,
        val userHasCancelAlbum: Boolean = false,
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
        val richTextVideoTimingTips: String? = null,
    ) : PickerIntent()

    // The picker grid
    data class ToggleSelection(val item: ImageItem) : PickerIntent()
    data class ItemClick(val item: ImageItem) : PickerIntent()
    object CancelClick : PickerIntent()
    /** Shows the folder chosen in the folder list. */
    data class UpdateWithFlag(val flag: AlbumFolder) : PickerIntent()
    object ToggleAlbumDrawer : PickerIntent()
    object ConfirmAlbum : PickerIntent()
    object ConfirmSelection : PickerIntent()
    object RemoveVideos : PickerIntent()
    object CheckOriginal : PickerIntent()
    object PreviewSelected : PickerIntent()
    object RichTextClick : PickerIntent()
    object Send : PickerIntent()
    data class SetAlbumMode(val enabled: Boolean, val userCancelled: Boolean) : PickerIntent()
    data class SendOriginalChanged(val checked: Boolean) : PickerIntent()
    object Attach : PickerIntent()
    object Detach : PickerIntent()
    object Destroy : PickerIntent()
    /** The camera cell was tapped. */
    object Done : PickerIntent()
    data class PhotoCaptured(val path: String) : PickerIntent()
    object ClearSelection : PickerIntent()
    data class Select(val item: ImageItem) : PickerIntent()
    data class Deselect(val item: ImageItem) : PickerIntent()

    // The preview
    data class PageChanged(val index: Int) : PickerIntent()
    object ToggleSelect : PickerIntent()
    object ToggleBars : PickerIntent()
    object ToggleOriginal : PickerIntent()
    object ToggleAlbumMode : PickerIntent()
    object AlbumPromptCheck : PickerIntent()
    object RequestCurrentItemAction : PickerIntent()
    object Confirm : PickerIntent()
    object CheckSelection : PickerIntent()

    /** The picker grid names some intents after the control that sends them. */
    companion object {
        val ToggleFolder: PickerIntent get() = ToggleAlbumDrawer
        val Close: PickerIntent get() = CancelClick
        val Preview: PickerIntent get() = PreviewSelected
        val Origin: PickerIntent get() = CheckOriginal
        val Album: PickerIntent get() = ConfirmAlbum
        val Vip: PickerIntent get() = ConfirmSelection
        val AddText: PickerIntent get() = RichTextClick
        val KeepOnlyImages: PickerIntent get() = RemoveVideos
        val CameraOpen: PickerIntent get() = Done

        fun SelectFolder(folder: AlbumFolder): PickerIntent = UpdateWithFlag(folder)
        fun SetSendOrigin(checked: Boolean): PickerIntent = SendOriginalChanged(checked)
        fun SetAlbumChecked(enabled: Boolean, userCancelled: Boolean): PickerIntent = SetAlbumMode(enabled, userCancelled)
        fun CaptureResult(path: String): PickerIntent = PhotoCaptured(path)
    }
}
