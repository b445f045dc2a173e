/*
 * Renders the markdown of each notice in a burst and joins the results into one centred tip, one
 * notice a line. Each notice's text comes from a robot markdown content, or else from a plain text
 * content.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.text.SpannableStringBuilder
import android.view.View
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent
import unnamed.InitParam

/**
 * Markdown system notices sent in a burst, combined into one tip: each notice's markdown
 * rendered, one a line.
 */
class CombinedSystemMarkdownMsgRVViewHolder(initParam: InitParam, itemView: View) :
    CombinedTipRVViewHolder(initParam, itemView) {

    override fun tipText(messages: List<Message>): CharSequence {
        val text = SpannableStringBuilder()
        messages.forEachIndexed { index, message ->
            if (index > 0) {
                // The break goes before every notice but the first, so three notices get two
                // breaks and none at the end. Appending to a SpannableStringBuilder keeps the
                // rendered spans, which the base class's string join would drop.
                text.append('\n')
            }
            text.append(itemText(message))
        }
        return text
    }

    override fun itemText(message: Message): CharSequence {
        val content = message.messageContent()
        // The markdown is null when the content is neither of the two types.
        val markdown = (content as? MessageContent.RobotMarkdownContent)?.text()
            ?: (content as? MessageContent.TextContent)?.text()
        return MarkdownText.render(markdown)
    }

    companion object FACTORY {
        fun create(initParam: InitParam): CombinedSystemMarkdownMsgRVViewHolder {
            return CombinedSystemMarkdownMsgRVViewHolder(initParam, inflateRow(initParam))
        }
    }
}
