package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An emotion picture in text, centred on the text line. A tag marks what put it there, so it can
 * be told apart from other pictures in the same text.
 */
public class EmotionImageSpan extends ImageSpan {
    private String tag;
    private final boolean centered;

    public EmotionImageSpan(Drawable drawable) {
        this(drawable, true);
    }

    /** centered false aligns the picture to the text's baseline instead. */
    public EmotionImageSpan(Drawable drawable, boolean centered) {
        super(drawable, centered ? ALIGN_BOTTOM : ALIGN_BASELINE);
        this.centered = centered;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** A centred picture takes the room it is drawn in (draw below), no less than the text's own. */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (!centered) {
            return super.getSize(paint, text, start, end, fm);
        }
        Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt font = paint.getFontMetricsInt();
            int pictureTop = (font.descent + font.ascent) / 2 - bounds.height() / 2;
            fm.ascent = fm.top = Math.min(font.ascent, pictureTop);
            fm.descent = fm.bottom = Math.max(font.descent, pictureTop + bounds.height());
        }
        return bounds.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (!centered) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
