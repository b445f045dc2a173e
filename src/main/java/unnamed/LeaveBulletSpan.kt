/*
 * A bullet paragraph span labelled "[休假]", whose companion registers the class with SpanRegistry
 * under that same label.
 */
package unnamed

import com.alibaba.android.dingtalkbase.widgets.richedit.span.RTParagraphSpan
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph

/**
 * Desc: 休假 项目符号 Span
 */
class LeaveBulletSpan : BaseBulletSpan {

    constructor(gapWidth: Int, ignoreSpan: Boolean, data: BulletData?) : super(gapWidth, ignoreSpan, data)

    constructor(paragraph: Paragraph, gapWidth: Int, data: BulletData?) : super(paragraph, gapWidth, data)

    override fun createClone(): RTParagraphSpan<BulletData> {
        val bulletParagraphSpan = LeaveBulletSpan(paragraph, gapWidth, data)
        // The clone's paragraph is reset from its own currentParagraph after construction.
        bulletParagraphSpan.setParagraph(bulletParagraphSpan.currentParagraph)
        return bulletParagraphSpan
    }

    override fun getLabel(): String {
        return "[休假]"
    }

    companion object {

        /**
         * Runs once, when the class is first initialized, so registration happens only after
         * something touches LeaveBulletSpan.
         */
        init {
            SpanRegistry.register("[休假]", LeaveBulletSpan::class.java)
        }
    }
}
