package com.alibaba.android.dingtalkim.chat.input.paste

import com.alibaba.android.dingtalkbase.widgets.views.emoji.OnTextContextMenuClickListener

/**
 * Copy and paste of a chat input that keep @-mentions and rich text.
 */
interface IRichInputPasteHelper {
    /** Handles an item of the input's text menu; true when it was handled here. */
    fun copyRichText(menu: OnTextContextMenuClickListener.Menu): Boolean

    /** Pastes the clipboard into the input; [prePaste] runs just before. True when pasted. */
    fun paste2RichInput(prePaste: (() -> Unit)?): Boolean
}
