/*
 * An ImageSpan that draws its drawable shifted right by a fixed xOffset and placed vertically by
 * the span's alignment mode. Both getSize and draw get the drawable through loadDrawable, which
 * keeps only a weak reference and calls getDrawable again whenever that reference is empty.
 * getSize also rewrites the line's font metrics so the line box fits the drawable's height. Each
 * method first forwards to $surgeonFlag when InstrumentAPI supports its key.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.lang.ref.WeakReference;

public class LazyDrawableSpan extends ImageSpan {
    private static transient ISurgeon $surgeonFlag;
    public WeakReference<Drawable> drawableRef;
    /**
     * Applied only as a horizontal translation in draw; the width that getSize reports does not
     * include it.
     */
    public int xOffset;

    public LazyDrawableSpan(Drawable drawable, int verticalAlignment, int xOffset) {
        super(drawable, verticalAlignment);
        this.xOffset = xOffset;
    }

    // Returns the cached drawable, reloading it once the weak reference has been cleared.
    public final Drawable loadDrawable() {
        if (InstrumentAPI.support($surgeonFlag, "1830926373")) {
            return (Drawable) $surgeonFlag.surgeon$dispatch("1830926373", new Object[]{this});
        } else {
            Drawable d = null;
            // drawableRef starts null, so the first call always loads through getDrawable.
            if (this.drawableRef != null) {
                d = this.drawableRef.get();
            }
            if (d == null) {
                d = getDrawable();
                this.drawableRef = new WeakReference(d);
            }
            return d;
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (InstrumentAPI.support($surgeonFlag, "1814004966")) {
            $surgeonFlag.surgeon$dispatch("1814004966", new Object[]{this, canvas, text, start, end, x, top, y, bottom, paint});
            return;
        }
        int offset;
        Drawable b = loadDrawable();
        // save and restore bracket the translate so that later drawing on the same canvas is not
        // shifted.
        canvas.save();
        // Alignment 0 puts the drawable's bottom at the line bottom, 1 lifts it by the font
        // descent, and 3 centres it. For example, top 0, bottom 40 and height 20 give offset 10;
        // any other mode draws at offset 0.
        if (this.mVerticalAlignment == 0) {
            offset = bottom - b.getBounds().bottom;
        } else if (this.mVerticalAlignment == 1) {
            offset = (bottom - b.getBounds().bottom) - paint.getFontMetricsInt().descent;
        } else if (this.mVerticalAlignment == 3) {
            offset = top + (((bottom - top) - b.getBounds().height()) / 2);
        } else {
            offset = 0;
        }
        canvas.translate(((float) this.xOffset) + x, (float) offset);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (InstrumentAPI.support($surgeonFlag, "1787541794")) {
            return ((Integer) $surgeonFlag.surgeon$dispatch("1787541794", new Object[]{this, paint, text, Integer.valueOf(start), Integer.valueOf(end), fm})).intValue();
        }
        Drawable d = loadDrawable();
        Rect rect = d.getBounds();
        // With a 20px drawable and a 16px font, descent = 10 - 4 = 6 and ascent = -(10 + 4) = -14.
        // The line box is therefore the drawable's height, raised by a quarter of the font height.
        if (fm != null) {
            Paint.FontMetrics fmp = paint.getFontMetrics();
            int fontHeight = (int) (fmp.bottom - fmp.top);
            int drHeight = rect.bottom - rect.top;
            int halfDrHeight = drHeight / 2;
            fm.descent = halfDrHeight - (fontHeight / 4);
            fm.ascent = -(halfDrHeight + (fontHeight / 4));
            fm.bottom = fm.descent;
            fm.top = fm.ascent;
        }
        // The reported width is the bounds' right edge, which matches the drawable's width only
        // when its bounds start at x = 0.
        return rect.right;
    }
}
