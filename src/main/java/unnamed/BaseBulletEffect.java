package unnamed;

import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.effect.SpanCollectMode;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Selection;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A paragraph bullet effect of the rich editor for the span class V (the type argument its
 * subclass gives): it finds a paragraph's spans of that class and applies a bullet to the
 * paragraphs, with all span changes committed at once through compensationCalculator.
 */
public abstract class BaseBulletEffect<V extends BaseBulletSpan> {
    protected final ParagraphSpanBatch compensationCalculator = new ParagraphSpanBatch();
    private final Class<?> spanClass = resolveSpanClass(getClass());

    public abstract void applyBulletToParagraphs(RichEditText textView, Selection selection, BulletData bulletValue);

    /**
     * Whether the paragraph at index is changed by the bullet though the selection does not touch
     * it; none is by default.
     */
    public boolean isParagraphAffected(RichEditText textView, int index, Selection selection, BulletData bulletValue) {
        return false;
    }

    /**
     * The spans of class V on the paragraph. SPAN_FLAGS also counts a span ending right where the
     * paragraph starts when the span grows at its end.
     */
    @SuppressWarnings("unchecked")
    public List<V> collectSpans(Spannable text, Paragraph paragraph, SpanCollectMode mode) {
        List<V> result = new ArrayList<>();
        if (text == null || paragraph == null) {
            return result;
        }
        int queryStart = mode == SpanCollectMode.SPAN_FLAGS ? Math.max(0, paragraph.start() - 1) : paragraph.start();
        Object[] spans = text.getSpans(queryStart, paragraph.end(), spanClass);
        for (Object span : spans) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            boolean inside = end > paragraph.start() && start < paragraph.end()
                    || start == paragraph.start() && end == paragraph.end();
            if (!inside && mode == SpanCollectMode.SPAN_FLAGS && end == paragraph.start()) {
                int flags = text.getSpanFlags(span) & Spanned.SPAN_POINT_MARK_MASK;
                inside = flags == Spanned.SPAN_INCLUSIVE_INCLUSIVE || flags == Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
            }
            if (inside) {
                result.add((V) span);
            }
        }
        return result;
    }

    /** Lays the paragraph out again by putting its spans of class V back in place. */
    public void refreshParagraph(Editable text, Paragraph paragraph) {
        if (text == null || paragraph == null) {
            return;
        }
        for (V span : collectSpans(text, paragraph, SpanCollectMode.EXACT)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(span, start, end, flags);
        }
    }

    private static Class<?> resolveSpanClass(Class<?> type) {
        Class<?> current = type;
        while (current != null && current != BaseBulletEffect.class) {
            Type generic = current.getGenericSuperclass();
            if (generic instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) generic).getActualTypeArguments();
                if (args.length > 0 && args[0] instanceof Class) {
                    return (Class<?>) args[0];
                }
            }
            current = current.getSuperclass();
        }
        return BaseBulletSpan.class;
    }
}
