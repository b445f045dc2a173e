package com.alibaba.android.dingtalkim.chat.input.pilot.aireply.guide

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.android.dingtalkim.models.InputSwitchManager
import com.alibaba.wukong.im.Conversation
import unnamed.ChatMsgContext

/**
 * What the AI reply guide reads from its chat page: whether a guide may show now, the page and
 * its conversation.
 */
interface IAIReplyGuideHost {
    fun canShowAIReplyGuide(): Boolean

    fun getActivity(): DingtalkBaseActivity

    fun getChatMsgContext(): ChatMsgContext?

    fun getConversation(): Conversation?

    fun getInputSwitchManager(): InputSwitchManager?
}
