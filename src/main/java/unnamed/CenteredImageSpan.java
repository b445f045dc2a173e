/*
 * Draws a drawable as one replacement span. getSize reserves the drawable's width plus both
 * margins and widens the line's font metrics so a tall picture fits. draw then centres the picture
 * on the middle of the text.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * A picture inside text, centred on the text's line, with room before and after it.
 */
public class CenteredImageSpan extends ReplacementSpan {
    private final Drawable drawable;
    private final int marginStart;
    private final int marginEnd;

    public CenteredImageSpan(Drawable drawable, int marginStart, int marginEnd) {
        this.drawable = drawable;
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
        // A drawable without bounds would measure and draw at zero size, so it takes its intrinsic
        // size.
        if (drawable != null && drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = drawable == null ? new Rect() : drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt textMetrics = paint.getFontMetricsInt();
            int textHeight = textMetrics.descent - textMetrics.ascent;
            // Half of the height beyond the text goes above and half below; for example, a 40px
            // picture on 30px text adds 5 each side.
            int extra = Math.max(0, bounds.height() - textHeight) / 2;
            fm.ascent = textMetrics.ascent - extra;
            fm.descent = textMetrics.descent + extra;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // bounds.right counts any left offset of the bounds as well as the width.
        return marginStart + bounds.right + marginEnd;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (drawable == null) {
            return;
        }
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // ascent is negative, so this is the glyph middle relative to baseline y; for example,
        // ascent -24 and descent 6 give y - 9.
        float lineCentre = y + (metrics.ascent + metrics.descent) / 2f;
        Rect bounds = drawable.getBounds();
        canvas.save();
        // Subtracting the bounds' centre puts the drawable's centre on the line centre.
        canvas.translate(x + marginStart, lineCentre - bounds.exactCenterY());
        drawable.draw(canvas);
        canvas.restore();
    }
}
