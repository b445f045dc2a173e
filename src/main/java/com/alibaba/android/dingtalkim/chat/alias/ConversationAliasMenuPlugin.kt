/*
 * A menu plugin that adds the conversation-alias row to a conversation's settings. createView
 * returns null when the row is not available, meaning the gray switch is off or the chat is not a
 * group. Otherwise it returns the view already in inputPanel, or inflates the row once. The row's
 * tap opens ConversationAliasActivity with the conversation id.
 */
package com.alibaba.android.dingtalkim.chat.alias

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.alibaba.android.dingtalkim.R
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin

import unnamed.BaseMenuPlugin
import unnamed.ConversationHelper
import unnamed.ImGrayConfig

/**
 * 描述：群设置里的会话别名入口，开关 [ImGrayConfig.isConversationAlias] 打开时对群聊显示，点击打开 [ConversationAliasActivity]
 */
@RegisterPlugin(cacheType = PluginCacheType.NO_CACHE, description = "群设置里面的会话别名菜单插件", value = "im_conversationSetting_menu_alias_plugin")
class ConversationAliasMenuPlugin : BaseMenuPlugin() {

    override fun createView(): View? {
        // Checked before the cached view, so a row built earlier is not returned once the switch
        // turns off.
        if (!isAvailable()) {
            return null
        }
        inputPanel?.let { return it }
        inflateView(getItemLayoutId())
        val row = inputPanel
        row.findViewById<TextView>(R.id.menu_item_title).setText(R.string.dt_im_conversation_alias)
        row.setOnClickListener {
            // With no settings context, the tap does nothing.
            val context = settingContext ?: return@setOnClickListener
            // The alias page receives the conversation id under the "conversation_id" extra.
            context.activity.startActivity(Intent(context.activity, ConversationAliasActivity::class.java)
                .putExtra("conversation_id", context.conversation.conversationId()))
        }
        return row
    }

    override fun getItemLayoutId(): Int {
        // The row follows the settings page's style, using the v8 layout when useV8Style is set.
        return if (useV8Style) R.layout.con_setting_menu_item_anchor_v8 else R.layout.con_setting_menu_item_anchor
    }

    // 别名页只支持群聊
    override fun isAvailable(): Boolean {
        return ImGrayConfig.isConversationAlias() && ConversationHelper.isGroupConversation(settingContext?.conversation)
    }
}
