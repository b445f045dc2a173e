/*
 * Measures and draws the covered text as a rounded box with a border and an optional fill. getSize
 * and draw both build their text paint from the line's paint with this span's size and weight, so
 * the width reserved matches the width drawn. The stroke width and the bold style are read while
 * measuring, but the box height only affects drawing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

/**
 * The text it covers drawn as a small tag: a rounded box (filled, with a border) around the text,
 * centred on the line, with room before it.
 */
public class RoundTagSpan extends ReplacementSpan {
    private final int fillColor;
    private final int borderColor;
    private final int textColor;
    private final int cornerRadius;
    private final int horizontalPadding;
    private final float textSize;
    private final int marginStart;
    private int height;
    private float strokeWidth = 1f;
    private boolean focusStyle;

    public RoundTagSpan(Context context, int fillColor, int borderColor, int textColor, int cornerRadius,
                        int horizontalPadding, float textSize, int marginStart) {
        this.fillColor = fillColor;
        this.borderColor = borderColor;
        this.textColor = textColor;
        this.cornerRadius = cornerRadius;
        this.horizontalPadding = horizontalPadding;
        this.textSize = textSize;
        this.marginStart = marginStart;
    }

    /** A tag with a border only. */
    public RoundTagSpan(Context context, int borderColor, int textColor, int cornerRadius,
                        int horizontalPadding, float textSize, int marginStart) {
        // Color.TRANSPARENT has an alpha of 0, so draw skips the fill and paints only the border.
        this(context, Color.TRANSPARENT, borderColor, textColor, cornerRadius, horizontalPadding, textSize, marginStart);
    }

    /** Bold text. */
    public void setFocusStyle(boolean focus) {
        focusStyle = focus;
    }

    /** The box height; 0 fits the text. */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    private Paint textPaint(Paint base) {
        // The paint is copied so that the line's own paint keeps its size and typeface.
        Paint p = new Paint(base);
        p.setTextSize(textSize);
        p.setTypeface(focusStyle ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        float textWidth = textPaint(paint).measureText(text, start, end);
        // The width is the margin, plus padding on both sides, plus the text, plus one stroke,
        // rounded. For example, margin 4, padding 6, text 30.4 and stroke 1 give 47.4, which
        // rounds to 47. fm is left untouched, so the tag never changes the line's height.
        return Math.round(marginStart + horizontalPadding * 2 + textWidth + strokeWidth);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint tp = textPaint(paint);
        Paint.FontMetrics m = tp.getFontMetrics();
        float textHeight = m.descent - m.ascent;
        float boxHeight = height > 0 ? height : textHeight;
        // The box is centred between top and bottom, not on the baseline, so it sits in the middle
        // of the line.
        float centerY = (top + bottom) / 2f;
        // Adding half a stroke keeps the left border line inside the reserved width.
        float left = x + marginStart + strokeWidth / 2;
        RectF box = new RectF(left, centerY - boxHeight / 2,
                left + horizontalPadding * 2 + tp.measureText(text, start, end), centerY + boxHeight / 2);

        Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The fill goes down first and the border is drawn over it, so the border stays visible.
        if (Color.alpha(fillColor) != 0) {
            boxPaint.setStyle(Paint.Style.FILL);
            boxPaint.setColor(fillColor);
            canvas.drawRoundRect(box, cornerRadius, cornerRadius, boxPaint);
        }
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(strokeWidth);
        boxPaint.setColor(borderColor);
        canvas.drawRoundRect(box, cornerRadius, cornerRadius, boxPaint);

        tp.setColor(textColor);
        // The baseline is centerY minus the midpoint of ascent and descent. For example, ascent
        // -11 and descent 3 put it at centerY + 4, which centres the glyphs in the box.
        canvas.drawText(text, start, end, box.left + horizontalPadding, centerY - (m.ascent + m.descent) / 2, tp);
    }
}
