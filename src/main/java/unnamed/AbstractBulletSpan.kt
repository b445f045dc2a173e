/*
 * Applies an emotion bullet paragraph span across every paragraph of a RichEditText. Subclasses
 * supply the emotion key and the concrete span. Each pass brackets the paragraph loop between
 * compensationCalculator.begin and commit. Inside the loop it records each paragraph's existing
 * spans and every span it adds. Selected or affected paragraphs get a span only when the requested
 * bullet is an emotion bullet matching this effect's key. Other paragraphs get a span only if they
 * already had one.
 */
package unnamed

import android.text.TextUtils

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.SpanCollectMode
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletTypeEnum
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection

abstract class AbstractBulletSpan<V : BaseBulletSpan> : BaseBulletEffect<V>() {

    override fun applyBulletToParagraphs(textView: RichEditText, selection: Selection?, bulletValue: BulletData?) {
        val editable = textView.text
        // begin must run before any recordExisting or recordAdded call, and commit runs once after
        // all paragraphs are recorded.
        compensationCalculator.begin()
        val paragraphs = textView.paragraphs
        val paragraphCount = paragraphs.size
        for (i in 0 until paragraphCount) {
            val paragraph: Paragraph = paragraphs[i]
            val selected = paragraph.isSelected(selection)
            val onContentStyleChanged = isParagraphAffected(textView, i, selection, bulletValue)
            val existingSpans = collectSpans(
                editable,
                paragraph,
                SpanCollectMode.SPAN_FLAGS
            )
            val mergedBulletValue = BulletDataMerger.merge(bulletValue, existingSpans)
            // Existing spans are recorded for every paragraph, even ones that end up with no new
            // span.
            compensationCalculator.recordExisting(existingSpans, paragraph)
            // A selected paragraph with type EMOTION and key "a" gets a span only if getEmotionKey
            // returns "a". A null or non-emotion bulletValue adds nothing there.
            val shouldApply: Boolean = if (selected || onContentStyleChanged) {
                isEmotionBullet(bulletValue) && TextUtils.equals(
                    bulletValue?.emotionKey,
                    getEmotionKey()
                )
            } else {
                // Unselected paragraphs that already carry spans get a fresh span built from the
                // merged value.
                !existingSpans.isEmpty()
            }
            if (shouldApply) {
                val spanGapWidth = BulletSpanDefaults.gapWidth()
                val bulletParagraphSpan = createSpan(
                    paragraph,
                    spanGapWidth,
                    mergedBulletValue
                )
                bulletParagraphSpan.attachEditor(textView)
                compensationCalculator.recordAdded(
                    bulletParagraphSpan,
                    paragraph
                )
                refreshParagraph(editable, paragraph)
            }
        }
        compensationCalculator.commit(editable)
    }

    /**
     * Returns true only for a non-null EMOTION bullet with a non-empty emotionKey.
     */
    fun isEmotionBullet(value: BulletData?): Boolean {
        return if (value == null || value.type !== BulletTypeEnum.EMOTION) {
            false
        } else !TextUtils.isEmpty(value.emotionKey)
    }

    abstract fun getEmotionKey(): String?

    abstract fun createSpan(paragraph: Paragraph, margin: Int, data: BulletData?): BaseBulletSpan
}
