package com.alibaba.android.dingtalkim.chat.input.richedit

import unnamed.RichEditResult

/**
 * Hears the full-screen rich editor end: [onSend] gets what was written and answers whether it
 * was sent (false keeps the editor open), [onCancel] gets what was written when the user leaves.
 */
interface OnRichEditListener {
    fun onSend(result: RichEditResult): Boolean

    fun onCancel(result: RichEditResult)
}
