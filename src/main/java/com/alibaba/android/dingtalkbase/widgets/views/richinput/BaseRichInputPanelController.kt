/*
 * RichInputController subclass that routes footer-restore and custom-draft callbacks to the owning
 * BaseRichInputPanel, inheriting everything else.
 */
package com.alibaba.android.dingtalkbase.widgets.views.richinput

import android.content.Context
import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar

class BaseRichInputPanelController(
    inputEditText: RichEditText,
    optMenu: RichEditToolbar,
    isNewUser: Boolean,
    private val panel: BaseRichInputPanel,
    context: Context,
    host: BaseRichInputPanelHost
) : RichInputController(context , inputEditText, optMenu, isNewUser, host) {
   override fun onFooterRestore() {
       panel.handleFooterRestore()

    }

    override fun onUseCustomDraft(draft: String) {
       // The draft string goes unchanged into the panel's rich text.
       panel.setRichText(draft)
    }


}
