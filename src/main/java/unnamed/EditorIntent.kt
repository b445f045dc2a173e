package unnamed

import com.alibaba.laiwang.photokit.picker.media.ImageItem

/**
 * What the user asks of the album editor (the page that arranges the pictures of an album
 * before it is sent).
 */
abstract class EditorIntent {
    data class Init(val items: List<ImageItem>, val sendOrigin: Boolean, val maxCount: Int) : EditorIntent()
    /** A cell was tapped: a picture opens the preview there, the add cell picks more. */
    data class OpenPreview(val index: Int) : EditorIntent()
    /** The check mark of a cell was tapped: the picture leaves the album. */
    data class Check(val index: Int) : EditorIntent()
    data class Move(val from: Int, val to: Int) : EditorIntent()
    object Back : EditorIntent()
    object Info : EditorIntent()
    object Preview : EditorIntent()
    object Origin : EditorIntent()
    object Send : EditorIntent()
    /** Pictures came back from the picker opened for more; null keeps the send-original choice. */
    data class ResultReceived(val items: List<ImageItem>, val sendOrigin: Boolean?) : EditorIntent()
}
