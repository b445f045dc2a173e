package unnamed

import com.alibaba.laiwang.photokit.picker.OnPickListener
import com.alibaba.laiwang.photokit.picker.PhotoPickResult
import com.alibaba.laiwang.photokit.picker.media.ImageItem

/**
 * One-shot outcomes of the album pages' view models: navigation, messages and results. The
 * picker grid's ones are [PickerAction]s.
 */
abstract class PickerEffect {

    // The picker grid
    object Exit : PickerAction()
    data class NavigateToPreview(
        val items: List<ImageItem>,
        val selectedItems: List<ImageItem>?,
        val currentIndex: Int,
        val mode: OnPickListener.PickMode,
    ) : PickerAction()
    data class NavigateToEditor(val items: List<ImageItem>) : PickerAction()
    data class FinishWithResult(val result: PhotoPickResult) : PickerAction()
    data class FinishForEditorMore(val items: List<ImageItem>) : PickerAction()
    object Back : PickerAction()
    data class ShowToast(val text: String) : PickerAction()
    /** Offers to keep only the pictures of a selection that holds videos. */
    object Retry : PickerAction()
    /** Offers the membership that unlocks albums. */
    object Reset : PickerAction()
    /** Album mode switched on: the album tip may show. */
    object Dismiss : PickerAction()
    data class ShowVideoUpgradeDialog(
        val currentLimitFormatted: String,
        val fullLimitFormatted: String,
        val targetUrl: String,
    ) : PickerAction()
    /** Opens the camera. */
    object Close : PickerAction()
    /** Options are read: the video rights may be fetched. */
    object Refresh : PickerAction()
    data class NotifyPickStatusChange(val item: ImageItem) : PickerAction()
    data class OnSingleCapturePicked(val item: ImageItem) : PickerAction()
    data class AddWaterMarkToImage(val item: ImageItem) : PickerAction()

    // The preview
    data class Result(
        val selected: List<ImageItem>,
        val changedItems: List<ImageItem>,
        val sendOriginalChecked: Boolean,
        val albumModeEnabled: Boolean,
        val userHasCancelAlbum: Boolean,
        val triggeredSend: Boolean,
    ) : PickerEffect()
    data class Toast(val message: String) : PickerEffect()
    data class ItemSelectionChanged(val item: ImageItem) : PickerEffect()
    object ConfirmRemoveVideos : PickerEffect()
    object SelectionChanged : PickerEffect()
    object ShowAlbumPrompt : PickerEffect()
    data class CurrentItemAction(val item: ImageItem) : PickerEffect()
    object Confirmed : PickerEffect()
    object HasSelection : PickerEffect()
}
