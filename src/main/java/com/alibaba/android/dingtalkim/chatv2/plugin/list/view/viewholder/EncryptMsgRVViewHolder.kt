package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.view.View
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import unnamed.InitParam
import unnamed.R

/**
 * A bubble of an encrypted message. The V2 bubbles show the text once the message decrypts on
 * this device; the others, and a message that does not decrypt, show the encrypted-message notice.
 */
abstract class EncryptMsgRVViewHolder(initParam: InitParam, itemView: View) :
    TextContentRVViewHolder(initParam, itemView) {

    /** Whether the bubble shows the decrypted text when the message decrypts here. */
    open fun showsDecryptedText(): Boolean {
        return false
    }

    override fun contentText(message: Message): CharSequence {
        if (showsDecryptedText() && (message.isDecrypted() || message.tryToDecryptSync())) {
            val text = (message.messageContent() as? MessageContent.TextContent)?.text()
            if (!text.isNullOrEmpty()) {
                return text
            }
        }
        return getStringRes(R.string.last_msg_encrypted_notice)
    }
}
