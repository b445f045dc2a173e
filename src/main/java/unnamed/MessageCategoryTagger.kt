/*
 * Records which groups a message belongs to in its local extension key msg_categories, as a
 * comma-separated list. addCategory appends one category and skips it if it is already present.
 * tagTranslatedMessage checks whether a text message contains links, or whether the message is a
 * link message. If so, tagAsLink overwrites the key with only the LINK category, dropping any
 * earlier entries.
 */
package unnamed

import com.alibaba.android.dingtalkim.models.MsgCategoryEnum
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import kotlin.jvm.JvmStatic

class MessageCategoryTagger {
    companion object {

        /**
         * 标识消息所属分组，可同时带多个分组标识，以","分隔
         */
        @JvmStatic
        fun addCategory(message: Message?, mce: MsgCategoryEnum) {
            // A null message is ignored and nothing is written.
            if (message == null) {
                return
            }
            val msg: Message = message
            val extension = msg.extension()
            // A null extension map gives a null value here, which the next check treats the same
            // as an empty list.
            val oldMsgCategoriesStr = extension?.get("msg_categories")
            if (oldMsgCategoriesStr.isNullOrEmpty()) {
                // 没有分组标签，则创建分组标签
                message.updateLocalExtension("msg_categories", mce.category)
            } else {
                // Each entry must match exactly. With stored "a,b", adding "b" changes nothing,
                // while adding "c" writes "a,b,c". A stored "ab" does not count as "a".
                val oldCategories = oldMsgCategoriesStr.split(",") // 拆分分组信息
                if (oldCategories.contains(mce.category)) {
                    return
                }
                val newMsgCategoriesStr: String =
                    oldMsgCategoriesStr + "," + mce.category
                message.updateLocalExtension(
                    "msg_categories",
                    newMsgCategoriesStr
                )
            }
        }

        /**
         * Replaces the whole msg_categories value instead of appending, and logs the message id at
         * error level first.
         */
        fun tagAsLink(message: Message) {
            Logger.e("TagMsgCategorySendPlugin", "tagLink2MsgExt, mid:" + message.messageId())
            message.updateLocalExtension("msg_categories", MsgCategoryEnum.LINK.category)
        }

        // 消息中包含链接时，标记为链接分组
        fun tagTranslatedMessage(message: Message?) {
            if (message == null) {
                return
            }
            // 获取消息的内容主体，各种消息类型对应的主体不一样，
            // 比如：text：TextContent,   image：ImageContent  等
            val messageContent = message.messageContent() ?: return
            // 普通消息 转  TextContent
            if (MessageUtils.isTextMessage(message)) {
                // 转换下消息内容，因为已经确定是TextContent了，所以可以直接转换
                val textContent = messageContent as MessageContent.TextContent
                // 获取 普通消息的扩展信息  Map
                val extension = message.extension()
                // 获取上一次翻译赋值进去的字段
                val srcTex = extension?.get("msg_trans_original")
                // 如果没有，则直接取消息文本
                var originalText = if (srcTex.isNullOrEmpty()) textContent.text() else srcTex

                // 提取文本中的链接
                val links = TextLinkParser.parseLinks(originalText, false)
                // A null or empty link list leaves the message untagged.
                if (!links.isNullOrEmpty()) {
                    tagAsLink(message)
                }
            } else if (MessageUtils.isLinkMessage(message)) {
                // 换种消息类型
                tagAsLink(message)
            }
        }

    }

}
