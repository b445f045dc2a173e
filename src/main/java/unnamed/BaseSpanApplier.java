package unnamed;

import android.text.Spannable;
import android.text.Spanned;

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.SpanCollectMode;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies a list bullet (spans of T) to the paragraphs of the rich editor; span changes go through
 * bulletHelper and are committed at once.
 */
public abstract class BaseSpanApplier<T> {
    protected final BulletSpanHelper bulletHelper = new BulletSpanHelper();

    public abstract void applyBullet(RichEditText text, Selection selection, BulletData data);

    public abstract boolean isOrderedBullet(BulletData value);

    /** The paragraphs to process; null for all of them. */
    public List<Paragraph> collectParagraphs(RichEditText text) {
        return null;
    }

    /**
     * The bullet spans on the paragraph (list bullets and other paragraph bullets), in the order
     * they start.
     */
    public List<Object> findExistingSpans(Spannable text, Paragraph paragraph, SpanCollectMode mode) {
        List<Object> result = new ArrayList<>();
        if (text == null || paragraph == null) {
            return result;
        }
        int queryStart = mode == SpanCollectMode.SPAN_FLAGS ? Math.max(0, paragraph.start() - 1) : paragraph.start();
        Object[] spans = text.getSpans(queryStart, paragraph.end(), Object.class);
        for (Object span : spans) {
            if (!(span instanceof BulletSpan) && !(span instanceof BaseBulletSpan)) {
                continue;
            }
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            boolean inside = end > paragraph.start() && start < paragraph.end()
                    || start == paragraph.start() && end == paragraph.end();
            if (!inside && mode == SpanCollectMode.SPAN_FLAGS && end == paragraph.start()) {
                int flags = text.getSpanFlags(span) & Spanned.SPAN_POINT_MARK_MASK;
                inside = flags == Spanned.SPAN_INCLUSIVE_INCLUSIVE || flags == Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
            }
            if (inside) {
                result.add(span);
            }
        }
        return result;
    }

    /** Lays the paragraph out again by putting its bullet spans back in place. */
    public void replaceSpans(Spannable text, Paragraph paragraph) {
        for (Object span : findExistingSpans(text, paragraph, SpanCollectMode.EXACT)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(span, start, end, flags);
        }
    }
}
