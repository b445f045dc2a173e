/*
 * Rich-text item of type Link whose description is the link text, or the URL when the text is null
 * or empty.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.model

import com.alibaba.doraemon.performance.DDStringBuilder

class LinkItem : BaseRichTextItem<LinkData, LinkStyle>(RichTextType.Link) {

    override fun innerAppendDesc(builder: DDStringBuilder) {
        // With a null or empty URL nothing is appended, even when text is set.
        val url = this.data?.url
        if (url.isNullOrEmpty()) {
            return
        }
        this.data?.text.takeIf { !it.isNullOrEmpty() }?.let {
            builder.append(it)
            return
        }
        builder.append(url)
    }

    companion object {
        private const val serialVersionUID: Long = -915223504000196784L

        @JvmStatic
        fun buildLinkItem(text: String, url: String): LinkItem {
            return LinkItem().apply {
                data = LinkData().apply {
                    this.text = text
                    this.url = url
                }
            }
        }
    }
}
