/*
 * Carries the parameters of a rich-text input action as public JVM fields: the action type, the
 * conversation, a message cid and two message ids, where 0 means unset. The class is Serializable
 * so it can go through Java serialization.
 */
package com.alibaba.android.dingtalkim.chat.input

import com.alibaba.android.dingtalkim.richtext.RichTextActionType
import com.alibaba.wukong.im.Conversation

import java.io.Serializable

import kotlin.jvm.JvmField

class RichInputParam : Serializable {
    @JvmField
    var actionType: RichTextActionType? = null
    @JvmField
    var conversation: Conversation? = null
    @JvmField
    var msgCid: String? = null
    @JvmField
    var referMid: Long = 0
    @JvmField
    var mid: Long = 0

    companion object {
        private const val serialVersionUID = 6945729722842155765L
    }
}
