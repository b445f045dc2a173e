/*
 * An edit-type SpannableChange that passes the text and selection from before and after the edit
 * straight to its parent, with before allowed to be null.
 */
package unnamed

import android.text.Spannable

class SpannableEditChange(
    before: Spannable?,
    after: Spannable,
    selectionStartBefore: Int,
    selectionEndBefore: Int,
    selectionStartAfter: Int,
    selectionEndAfter: Int
) : SpannableChange(
    before,
    after,
    selectionStartBefore,
    selectionEndBefore,
    selectionStartAfter,
    selectionEndAfter
)
