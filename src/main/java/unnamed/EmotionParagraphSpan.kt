/*
 * Emotion bullet paragraph span registered under its display tag. Clones copy the spacing, the
 * last-spacing flag and the bullet data, then re-attach the same editor.
 */
package unnamed

import com.alibaba.android.dingtalkbase.widgets.richedit.span.RTParagraphSpan
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph

/**
 * <P>
 * 表情的spanImpl
 * </P>
 */
class EmotionParagraphSpan : BaseBulletSpan {
    constructor(paragraph: Paragraph, gapWidth: Int, data: BulletData?) : super(paragraph, gapWidth, data)

    constructor(gapWidth: Int, ignoreSpan: Boolean, data: BulletData?) : super(
        gapWidth,
        ignoreSpan,
        data
    )

    override fun createClone(): RTParagraphSpan<BulletData> {
        val colorParagraphSpan =
            EmotionParagraphSpan(mSpacingBefore, mIgnoreLastSpacing, mBulletData)
        // The clone shares this span's editor, so it renders in the same text view.
        colorParagraphSpan.attachEditor(mText)
        return colorParagraphSpan
    }

    override fun getDisplayTag(): String {
        return "[色]"
    }

    companion object {
        init // 注册span
        {
            // Runs once when the companion object initializes, mapping the same tag getDisplayTag
            // returns to this class.
            SpanRegistry.register("[色]", EmotionParagraphSpan::class.java)
        }
    }
}
