/*
 * Rebuilds the bullet list spans of a rich text editor's paragraphs and numbers consecutive list
 * paragraphs as one run. applyBullet walks the paragraphs in order. For each one it removes the
 * old spans through bulletHelper, then attaches a new ordered or unordered span if the paragraph
 * keeps or gains a bullet. previousIndices carries the run from paragraph to paragraph, so each
 * prefix and begin flag depends on the paragraphs before it. bulletHelper is prepared before the
 * loop and committed once after it.
 */
package unnamed

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.SpanCollectMode
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletTypeEnum
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection

class BulletApplier : BaseSpanApplier<BulletSpan>() {
    override fun applyBullet(text: RichEditText?, selection: Selection?, data: BulletData?) {
        if (text == null) {
            return
        }
        val spannable = text.text ?: return
        // A null result turns off filtering, so every paragraph is processed.
        val changedParagraphs = collectParagraphs(text)
        bulletHelper.prepare()

        val previousIndices = ArrayList<Int>()
        var index = 1
        for (paragraph in text.paragraphs) {
            if (changedParagraphs != null && !changedParagraphs.contains(paragraph)) {
                // a paragraph outside the changed range ends the current run
                previousIndices.clear()
                continue
            }
            val oldSpans = findExistingSpans(spannable, paragraph, SpanCollectMode.SPAN_FLAGS)
            if (oldSpans.isNotEmpty()) {
                // The index comes from the last old span only. A BulletSpan gives its own index
                // and any other span resets it to 1. With no old spans, the value left by the
                // previous paragraph carries over.
                for (value in oldSpans) {
                    index = if (value is BulletSpan) value.getIndex() else 1
                }
            }
            val extractNOB = BulletDataUtils.extractNOB(data, oldSpans)
            // The requested type and rule override those taken from the old spans, but only when
            // data is present.
            if (data != null) {
                extractNOB?.type = data.type
                extractNOB?.rule = data.rule
            }

            bulletHelper.clearSpans(oldSpans, paragraph)

            // An unselected paragraph keeps a bullet only if it already had spans. A selected one
            // gets a bullet only when data asks for the ordered or unordered type.
            var canRenderNewSpan = oldSpans.isNotEmpty()
            if (paragraph.isSelected(selection)) {
                canRenderNewSpan = isOrderedBullet(data) || isUnorderedBullet(data)
            }

            val listRules = extractNOB?.rule?.prefix
            val ordered = isOrderedBullet(extractNOB)
            if (canRenderNewSpan && listRules != null) {
                val listRule = BulletSpan.nextId()

                val formatter = ListPrefixFormatter(listRules)
                val str = formatter.format(previousIndices, index)

                val spans = if (ordered) {
                    OrderedBulletSpan(paragraph, listRule, extractNOB, str)
                } else {
                    UnorderedBulletSpan(paragraph, listRule, extractNOB, str)
                }
                spans.setDirty(false)
                spans.setIndex(index)
                spans.setEditText(text)
                bulletHelper.attach(spans, paragraph)
                replaceSpans(spannable, paragraph)

                // For example, with three list paragraphs in a row, the first sees an empty run
                // and is marked as the beginning. The second and third see one and two earlier
                // indices.
                val isBeginParagraph = previousIndices.isEmpty()
                spans.setBeginParagraph(isBeginParagraph)

                previousIndices.add(index)
            } else {
                previousIndices.clear()
            }
        }
        bulletHelper.commit(spannable)
    }

    override fun isOrderedBullet(value: BulletData?): Boolean {
        return value?.type == BulletTypeEnum.ORDERED
    }

    fun isUnorderedBullet(value: BulletData?): Boolean {
        return value?.type == BulletTypeEnum.UNORDERED
    }
}
