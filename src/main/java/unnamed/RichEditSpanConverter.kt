package unnamed

import android.text.Spannable
import android.text.Spanned
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.span.RTSpan

/**
 * Puts a media object (image, video) into the rich editor as a span on its placeholder character
 * ('\uFFFC'). Subclasses make the span; insertVideo places it at the caret (the hook kept under
 * the name of the first media kind it served) and update replaces the span of a placeholder.
 */
abstract class RichEditSpanConverter<M, S : RTSpan<M>> {

    abstract fun createSpan(video: M): RTSpan<M>?

    /** Puts the media on the placeholder just before the caret. */
    open fun insertVideo(text: RichEditText, video: M) {
        val editable = text.text ?: return
        var position = text.selectionStart - 1
        while (position > 0 && (position >= editable.length || editable[position] != '\uFFFC')) {
            position--
        }
        if (position < 0 || position >= editable.length || editable[position] != '\uFFFC') {
            return
        }
        setSpan(editable, position, video)
        text.requestLayout()
    }

    fun insert(text: RichEditText, media: M) {
        insertVideo(text, media)
    }

    /** Replaces the span on the placeholder at position with one made for the media. */
    fun update(editable: Spannable, position: Int, media: M, editorEditable: Boolean) {
        if (position < 0 || position >= editable.length) {
            return
        }
        setSpan(editable, position, media)
    }

    private fun setSpan(editable: Spannable, position: Int, media: M) {
        for (old in editable.getSpans(position, position + 1, RTSpan::class.java)) {
            if (editable.getSpanStart(old) == position) {
                editable.removeSpan(old)
            }
        }
        val span = createSpan(media) ?: return
        editable.setSpan(span, position, position + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
