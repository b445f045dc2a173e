package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import com.alibaba.android.dingtalkbase.widgets.richedit.RichEditText;
import com.alibaba.android.dingtalkbase.widgets.richedit.span.RTParagraphSpan;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.bullet.model.BulletData;
import com.alibaba.android.dingtalkbase.widgets.richedit.util.Paragraph;

/**
 * A bullet of the rich editor drawn before a paragraph: it leaves gapWidth free before the text
 * and draws its display tag there on the paragraph's first line. It knows the editor it is in and
 * the paragraph it was put on.
 */
public abstract class BaseBulletSpan implements LeadingMarginSpan, RTParagraphSpan<BulletData> {
    protected int mSpacingBefore;
    protected boolean mIgnoreLastSpacing;
    protected BulletData mBulletData;
    protected RichEditText mText;
    protected Paragraph mParagraph;

    public BaseBulletSpan(int gapWidth, boolean ignoreSpan, BulletData data) {
        this.mSpacingBefore = gapWidth;
        this.mIgnoreLastSpacing = ignoreSpan;
        this.mBulletData = data;
    }

    public BaseBulletSpan(Paragraph paragraph, int gapWidth, BulletData data) {
        this(gapWidth, false, data);
        this.mParagraph = paragraph;
    }

    public void attachEditor(RichEditText editText) {
        this.mText = editText;
    }

    public Paragraph getParagraph() {
        return mParagraph;
    }

    public void setParagraph(Paragraph paragraph) {
        this.mParagraph = paragraph;
    }

    /** The paragraph the span covers now in its editor; the one it was put on when detached. */
    public Paragraph getCurrentParagraph() {
        if (mText != null) {
            Editable text = mText.getText();
            if (text != null) {
                int start = text.getSpanStart(this);
                int end = text.getSpanEnd(this);
                if (start >= 0 && end >= start) {
                    return new Paragraph(start, end);
                }
            }
        }
        return mParagraph;
    }

    public int getGapWidth() {
        return mSpacingBefore;
    }

    public BulletData getData() {
        return mBulletData;
    }

    @Override
    public BulletData getValue() {
        return mBulletData;
    }

    /** The text the bullet is written as; empty when it has none. */
    public String getLabel() {
        return "";
    }

    /** The tag drawn before the paragraph; the label unless a subclass shows another. */
    public String getDisplayTag() {
        return getLabel();
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return mSpacingBefore;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
            CharSequence text, int start, int end, boolean first, Layout layout) {
        if (!first || !(text instanceof Spanned) || ((Spanned) text).getSpanStart(this) != start) {
            return;
        }
        String tag = getDisplayTag();
        if (tag == null || tag.isEmpty()) {
            return;
        }
        float width = p.measureText(tag);
        float left = dir > 0 ? x : x - width;
        c.drawText(tag, left, baseline, p);
    }
}
