package unnamed

import com.alibaba.laiwang.photokit.picker.media.ImageItem

/**
 * One-shot outcomes of the album editor's view model, and the payload the editor hands back to
 * the picker that opened it.
 */
abstract class EditorResult {

    /** The album's pictures as they leave the editor, and whether they were sent. */
    open class Payload(
        val items: List<ImageItem>,
        val sendOriginal: Boolean,
        val triggeredSend: Boolean,
    ) : EditorResult()

    /** The editor closes: with [isSend] the album is sent, else the pictures go back for more. */
    class Success(
        val isSend: Boolean,
        items: List<ImageItem>,
        val sendOrigin: Boolean,
    ) : Payload(items, sendOrigin, isSend)

    /** Pictures about to be sent, and whether some of them have to be converted first. */
    class Effect(
        val items: List<ImageItem>,
        val needsConversion: Boolean,
    ) : EditorResult()

    data class Preview(val items: List<ImageItem>, val startIndex: Int) : EditorResult()

    /** Opens the picker for more pictures, with the album's pictures in their order. */
    data class Pick(val reorderedItems: List<ImageItem>) : EditorResult()

    data class Toast(val message: String) : EditorResult()

    /** Shows what albums are. */
    object Close : EditorResult()
}
