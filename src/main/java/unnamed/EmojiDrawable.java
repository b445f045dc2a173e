package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;

/**
 * Draws one icon-font glyph (or any short text) in a color, centered in its bounds. The glyph is
 * as large as the icon size when one is set, else as large as the bounds allow, and a word is made
 * small enough to fit the bounds rather than cut; width and height set the drawable's own size
 * (16 dp square by default).
 */
public class EmojiDrawable extends Drawable {
    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int width;
    private int height;
    private int iconWidth;
    private int iconHeight;

    public EmojiDrawable(String text, int color) {
        this.text = text == null ? "" : text;
        Context context = AppContextHolder.getAppContext();
        int size = DensityUtils.dp2px(context, 16f);
        this.width = size;
        this.height = size;
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        Typeface typeface = context == null ? null : IconFontTextView.getIconTypeface(context);
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }

    public void setWidth(int width) {
        this.width = width;
        invalidateSelf();
    }

    public void setHeight(int height) {
        this.height = height;
        invalidateSelf();
    }

    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
        invalidateSelf();
    }

    public void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty() || text.isEmpty()) {
            return;
        }
        int glyphWidth = iconWidth > 0 ? iconWidth : bounds.width();
        int glyphHeight = iconHeight > 0 ? iconHeight : bounds.height();
        paint.setTextSize(Math.min(glyphWidth, glyphHeight));
        Paint.FontMetrics fm = paint.getFontMetrics();
        float fit = Math.min(bounds.width() / paint.measureText(text), bounds.height() / (fm.descent - fm.ascent));
        if (fit < 1f) {
            paint.setTextSize(paint.getTextSize() * fit);
            fm = paint.getFontMetrics();
        }
        float baseline = bounds.exactCenterY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, bounds.exactCenterX(), baseline, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
