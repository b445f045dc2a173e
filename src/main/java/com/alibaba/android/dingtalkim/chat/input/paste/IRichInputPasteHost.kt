package com.alibaba.android.dingtalkim.chat.input.paste

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.widgets.views.emoji.OnTextContextMenuClickListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.BaseRichInputPanel
import com.alibaba.android.dingtalkim.richtext.RichTextCopyHelper
import com.alibaba.wukong.im.Conversation

/**
 * What copy and paste in a chat input need from the page: the input and its conversation, the
 * @-mentions the input holds (and a way to add pasted ones), the page's rich-text clipboard
 * helper, and the page's own handling of the text menu where it has one.
 */
interface IRichInputPasteHost {
    fun activity(): DingtalkBaseActivity

    fun conversation(): Conversation?

    fun getRichInputPanel(): BaseRichInputPanel

    fun getRichTextCopyHelper(): RichTextCopyHelper?

    fun getAtUidMap(): Map<Long, String>

    fun getAtOutsideUidMap(): MutableMap<Long, String>?

    fun getAtRoleMap(): MutableMap<Long, String>

    fun appendAtInfo(vipList: MutableMap<Long, String>?, managerList: MutableMap<Long, String>?)

    fun appendAtInfo(
        userAt: MutableMap<Long, String>?,
        roleAt: MutableMap<Long, String>?,
        customAtUidToMsgMap: MutableMap<Long, String>?
    )

    fun isDirectSendSupported(): Boolean

    fun onDirectSend()

    fun supportsNestMarkdownPaste(): Boolean

    fun useCustomTextContextClickListener(): Boolean

    fun onClick(menu: OnTextContextMenuClickListener.Menu): Boolean
}
