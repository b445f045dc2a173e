package unnamed

import android.text.Spannable

/**
 * One change of a spannable text as an undo history keeps it: the text and its selection before
 * and after the change (no text before when the change created it).
 */
open class SpannableChange(
    val before: Spannable?,
    val after: Spannable,
    val selectionStartBefore: Int,
    val selectionEndBefore: Int,
    val selectionStartAfter: Int,
    val selectionEndAfter: Int
)
