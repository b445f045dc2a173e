/*
 * Gives the paste logic of the rich input a view of the current chat by routing each query to
 * ChatRichInputHelper. At-mention maps, the activity, the conversation and menu clicks come from
 * the helper's host, while the input panel, copy helper and direct send go to the helper itself.
 * Nothing is cached, so each call reads the current values.
 */
package com.alibaba.android.dingtalkim.chat.input

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkbase.widgets.views.emoji.OnTextContextMenuClickListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.BaseRichInputPanel
import com.alibaba.android.dingtalkim.chat.input.paste.IRichInputPasteHost
import com.alibaba.android.dingtalkim.richtext.RichTextCopyHelper
import com.alibaba.wukong.im.Conversation
import unnamed.ChatConfig
import unnamed.ChatMsgContext

class RichInputPasteHostImpl(private val helper: ChatRichInputHelper) : IRichInputPasteHost {
    override fun appendAtInfo(
        vipList: MutableMap<Long, String>?,
        managerList: MutableMap<Long, String>?
    ) {
        helper.host.appendAtInfo(vipList, managerList)
    }

    override fun isDirectSendSupported(): Boolean {
        // Direct send is allowed unless a chat config exists and either blocks or limits it, and a
        // missing context or config counts as allowed. For example, blocksDirectSend false with
        // limitsDirectSend true gives false.
        val msgContext: ChatMsgContext? = helper.host.chatMsgContext
        if (msgContext != null) {
            val config: ChatConfig? = msgContext.config
            if (config != null) {
                return !(config.blocksDirectSend() || config.limitsDirectSend())
            }
        }
        return true
    }

    /**
     * This overload also carries custom at entries. Like the two-map overload, it passes its maps
     * unchanged to the host.
     */
    override fun appendAtInfo(
        userAt: MutableMap<Long, String>?,
        roleAt: MutableMap<Long, String>?,
        customAtUidToMsgMap: MutableMap<Long, String>?
    ) {
        helper.host.appendAtInfo(userAt, roleAt, customAtUidToMsgMap)
    }

    /**
     * Nested markdown paste is always reported as supported, whatever the chat.
     */
    override fun supportsNestMarkdownPaste(): Boolean {
        return true
    }

    override fun activity(): DingtalkBaseActivity {
        return helper.host.dingtalkActivity
    }

    override fun conversation(): Conversation? {
        return helper.host.conversation
    }

    override fun getAtOutsideUidMap(): MutableMap<Long, String>? {
        return helper.host.atOutsideUidMap
    }

    override fun getAtRoleMap(): MutableMap<Long, String> {
        return helper.host.atRoleMap
    }

    override fun getAtUidMap(): Map<Long, String> {
        return helper.host.atUidMap
    }

    override fun getRichInputPanel(): BaseRichInputPanel {
        return helper.inputPanel
    }

    override fun getRichTextCopyHelper(): RichTextCopyHelper? {
        return helper.getRichTextCopyHelper()
    }

    override fun onClick(menu: OnTextContextMenuClickListener.Menu): Boolean {
        return helper.host.onClick(menu)
    }

    override fun onDirectSend() {
        helper.directSendFromClipboard()
    }

    override fun useCustomTextContextClickListener(): Boolean {
        return helper.host.userCustomTextContextOnClickListener()
    }
}
