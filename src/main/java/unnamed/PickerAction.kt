/*
 * Lets the picker grid's view model name its effects as PickerAction values while handing back the
 * PickerEffect members the grid page handles. The companion holds no state. Each property getter
 * and factory function returns the matching PickerEffect member, which the declared return types
 * require to be a PickerAction too.
 */
package unnamed

import com.alibaba.laiwang.photokit.picker.OnPickListener
import com.alibaba.laiwang.photokit.picker.PhotoPickResult
import com.alibaba.laiwang.photokit.picker.media.ImageItem

/**
 * The effects of the album picker grid's view model. The view model builds them through the
 * names below; each is the [PickerEffect] of the same meaning that the grid page handles.
 */
abstract class PickerAction : PickerEffect() {
    companion object {
        /**
         * Cancel is the Exit effect; no effect named Cancel is used.
         */
        val Cancel: PickerAction get() = Exit
        val Back: PickerAction get() = PickerEffect.Back
        val Retry: PickerAction get() = PickerEffect.Retry
        val Reset: PickerAction get() = PickerEffect.Reset
        val Dismiss: PickerAction get() = PickerEffect.Dismiss
        val Close: PickerAction get() = PickerEffect.Close
        val Refresh: PickerAction get() = PickerEffect.Refresh

        fun ShowToast(text: String): PickerAction = PickerEffect.ShowToast(text)

        fun ShowVideoUpgradeDialog(currentLimit: String, fullLimit: String, targetUrl: String): PickerAction =
            PickerEffect.ShowVideoUpgradeDialog(currentLimit, fullLimit, targetUrl)

        fun NotifyPickStatusChange(item: ImageItem): PickerAction = PickerEffect.NotifyPickStatusChange(item)

        fun OnSingleCapturePicked(item: ImageItem): PickerAction = PickerEffect.OnSingleCapturePicked(item)

        fun AddWaterMarkToImage(item: ImageItem): PickerAction = PickerEffect.AddWaterMarkToImage(item)

        /**
         * Parameter order differs from the effect's, where selectedImages comes second. For
         * example, NavigateToPreview(images, 3, mode) builds
         * PickerEffect.NavigateToPreview(images, null, 3, mode).
         */
        fun NavigateToPreview(
            images: List<ImageItem>,
            position: Int,
            pickMode: OnPickListener.PickMode,
            selectedImages: List<ImageItem>? = null,
        ): PickerAction = PickerEffect.NavigateToPreview(images, selectedImages, position, pickMode)

        fun NavigateToEditor(items: List<ImageItem>): PickerAction = PickerEffect.NavigateToEditor(items)

        fun FinishWithResult(result: PhotoPickResult): PickerAction = PickerEffect.FinishWithResult(result)

        fun FinishForEditorMore(items: List<ImageItem>): PickerAction = PickerEffect.FinishForEditorMore(items)
    }
}
