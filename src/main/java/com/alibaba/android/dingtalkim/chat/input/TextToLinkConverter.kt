package com.alibaba.android.dingtalkim.chat.input

import com.alibaba.android.dingtalkbase.widgets.richedit.ITextToLinkConverter
import unnamed.TextLink
import unnamed.TextLinkParser

/**
 * Converts the text of the rich input into link entries.
 */
class TextToLinkConverter : ITextToLinkConverter {
    /**
     * Passes the text, null included, to TextLinkParser with the second argument fixed to false.
     */
    override fun convertTextToLink(text: String?): List<TextLink>? {
        return TextLinkParser.Companion.parseLinks(text, false)
    }

}
