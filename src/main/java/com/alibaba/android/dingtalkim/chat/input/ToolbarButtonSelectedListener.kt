/*
 * Reacts to toolbar button selection. Any change on the AI button, whether it is selected or
 * deselected, makes the helper run its after-send cleanup, and other buttons are ignored.
 */
package com.alibaba.android.dingtalkim.chat.input

import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.OnRichEditButtonSelectedListener
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.BaseRichEditButton
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum

class ToolbarButtonSelectedListener(private val helper: ChatRichInputHelper) :
    OnRichEditButtonSelectedListener {

    override fun onButtonSelected(button: BaseRichEditButton, selected: Boolean) {
        when (button.type) {
            RichEditButtonTypeEnum.AI -> helper.cleanupAfterSend()
            else -> {
            }
        }
    }
}
