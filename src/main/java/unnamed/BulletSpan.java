/*
 * Draws a list prefix in the leading margin of a paragraph and keeps the list state that other
 * code sets: the paragraph's index, a dirty flag, whether it begins the list, and its editor.
 * Every span reserves the same default gap, whatever its prefix. The prefix is drawn only on the
 * first line where the span starts. Ids come from one counter shared by all subclasses.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A list bullet of the rich editor: the prefix ("1.", "a)", "•" ...) drawn before a paragraph of a
 * list, its place (index) in the list and whether it begins the list.
 */
public abstract class BulletSpan implements LeadingMarginSpan {
    /**
     * Shared by every instance and safe across threads. The first id handed out is 1, then 2, 3,
     * and so on.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    protected final Paragraph paragraph;
    protected final int id;
    protected final BulletData data;
    protected final String prefix;
    /**
     * A new span counts as the first item until setIndex is called.
     */
    private int index = 1;
    private boolean dirty;
    private boolean beginParagraph;
    private RichEditText editText;

    protected BulletSpan(Paragraph paragraph, int id, BulletData data, String prefix) {
        this.paragraph = paragraph;
        this.id = id;
        this.data = data;
        // A null prefix becomes empty, so drawLeadingMargin only has to test isEmpty.
        this.prefix = prefix == null ? "" : prefix;
    }

    /** A new id for a list span. */
    public static int nextId() {
        return NEXT_ID.getAndIncrement();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isBeginParagraph() {
        return beginParagraph;
    }

    public void setBeginParagraph(boolean beginParagraph) {
        this.beginParagraph = beginParagraph;
    }

    public RichEditText getEditText() {
        return editText;
    }

    public void setEditText(RichEditText editText) {
        this.editText = editText;
    }

    public BulletData getData() {
        return data;
    }

    public String getPrefix() {
        return prefix;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // The same for first and later lines, so wrapped lines line up under the first.
        return BulletSpanDefaults.gapWidth();
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
            CharSequence text, int start, int end, boolean first, Layout layout) {
        // Skips wrapped lines and any later paragraph the span also covers. Only the line at the
        // span's own start gets the prefix.
        if (!first || prefix.isEmpty() || !(text instanceof Spanned) || ((Spanned) text).getSpanStart(this) != start) {
            return;
        }
        float width = p.measureText(prefix);
        // For right-to-left text, x is the right edge. A 14 px prefix at x = 1080 is drawn from
        // 1066, so it ends at the margin edge.
        c.drawText(prefix, dir > 0 ? x : x - width, baseline, p);
    }
}
