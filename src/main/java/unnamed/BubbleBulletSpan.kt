/*
 * The rich editor's bullet span whose label is always the tag "[气泡]". Both constructors pass
 * straight to BaseBulletSpan, and cloning builds another span of this same class.
 */
package unnamed

import com.alibaba.android.dingtalkbase.widgets.richedit.span.RTParagraphSpan
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph

/**
 * The "bubble" bullet of the rich editor: a paragraph marked with the [气泡] tag.
 */
class BubbleBulletSpan : BaseBulletSpan {

    constructor(gapWidth: Int, ignoreSpan: Boolean, data: BulletData?) : super(gapWidth, ignoreSpan, data)

    constructor(paragraph: Paragraph, gapWidth: Int, data: BulletData?) : super(paragraph, gapWidth, data)

    override fun createClone(): RTParagraphSpan<BulletData> {
        // The clone takes this span's paragraph, gap width and data, so it keeps this class and
        // its label.
        val clone = BubbleBulletSpan(paragraph, gapWidth, data)
        clone.setParagraph(clone.currentParagraph)
        return clone
    }

    override fun getLabel(): String {
        return "[气泡]"
    }
}
