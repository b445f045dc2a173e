package com.alibaba.android.dingtalkim.chat.input.reedit

import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity
import com.alibaba.wukong.im.Conversation

/**
 * What re-editing a sent message in the chat input needs from its page: the page and its
 * conversation, the emotion size and menu seed used to rebuild the text, and the @-mention maps
 * the restored text refers to.
 */
interface IMsgReEditorHost {
    val menuSeed: Long
    val emotionSizeDp: Float
    val activity: DingtalkBaseActivity
    val conversation: Conversation?
    val lifeCycleOwner: LifecycleOwner

    fun appendAtInfo(uidMap: MutableMap<Long, String>?, descMap: MutableMap<Long, String>?)

    fun appendAtInfo(
        uidMap: MutableMap<Long, String>?,
        descMap: MutableMap<Long, String>?,
        typeMap: MutableMap<Long, String>?
    )
}
