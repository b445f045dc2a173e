package com.alibaba.android.dingtalkim.chatv2.plugin.list.view.viewholder

import android.text.Html
import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer

/**
 * Renders the markdown of robot and system messages as styled text (bold, lists, links) for a
 * TextView.
 */
object MarkdownText {
    private val parser: Parser = Parser.builder().build()
    private val renderer: HtmlRenderer = HtmlRenderer.builder().build()

    @JvmStatic
    fun render(markdown: String?): CharSequence {
        if (markdown.isNullOrEmpty()) {
            return ""
        }
        val html = renderer.render(parser.parse(markdown))
        return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).trim()
    }
}
