/*
 * Shows the chat window layout settings screen, with OTO and GROUP entries that each open
 * ChatPlusPanelSettingsActivity for that chat type, after reporting the click. The screen closes
 * itself at once when the plus-panel settings feature is off.
 */
package com.alibaba.android.dingtalkim.chat.plussetting

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.alibaba.android.dingtalkim.IMBaseActivity

import unnamed.ChatPlusPanelTracker
import unnamed.R
import unnamed.ResourceUtils

class ChatWindowLayoutSettingsActivity : IMBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked before setContentView, so nothing is inflated when the feature switch is off.
        if (!ChatPlusPanelSettingsService.getInstance().isFeatureEnabled()) {
            finish()
            return
        }
        setContentView(R.layout.activity_chat_window_layout_settings)
        setStatusBarColor(ResourceUtils.getColor(this, R.color.ui_common_bg_color))

        mToolbar?.setBackgroundColor(Color.TRANSPARENT)
        hideToolbarDivide()
        mActionBar?.setTitle(R.string.dt_settings_chat_window_layout_page_title)
    }

    override fun getPageName(): String {
        return "Page_Me_ChatWindowLayoutSettings"
    }

    /**
     * Clicks from views with any other id are ignored.
     */
    fun onClick(view: View?) {
        view ?: return
        when (view.id) {
            R.id.setting_oto_chat_window -> openChatPlusPanelSettings(ChatPlusPanelChatType.OTO)
            R.id.setting_group_chat_window -> openChatPlusPanelSettings(ChatPlusPanelChatType.GROUP)
        }
    }

    private fun openChatPlusPanelSettings(chatType: ChatPlusPanelChatType) {
        ChatPlusPanelTracker.reportLayoutClick(chatType)
        startActivity(Intent(this, ChatPlusPanelSettingsActivity::class.java).apply {
            // The enum name is sent as the "chat_type" extra, so the receiver must map it back
            // using the same enum constant names.
            putExtra("chat_type", chatType.name)
        })
    }
}
