/*
 * Handles a status link click by tracking an event only when the message belongs to a group
 * conversation. The link argument is never read.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import com.alibaba.android.dingtalk.userbase.model.PersonStatusLinkObject
import com.alibaba.android.dingtalkim.base.model.PersonStatusUrlClickListener
import unnamed.ChatConversationUtils
import unnamed.ChatTrackUtils
import unnamed.UserMsgViewModel

class UrlClickListener(val viewModel: UserMsgViewModel) : PersonStatusUrlClickListener {
    override fun onUrlClick(link: PersonStatusLinkObject?) {
        // A null message gives a null conversation, which goes to isGroupConversation as is.
        val conversation = viewModel.message?.conversation()
        if (ChatConversationUtils.isGroupConversation(conversation)) {
            ChatTrackUtils.trackConversationEvent(conversation, "Groupchat_Member_Status");
        }
    }

}
