/*
 * Renders a LaTeX formula as an inline replacement span. create unwraps the formula, builds or
 * reuses a cached drawable bounded to its intrinsic size, and picks a scale that fits maxWidth.
 * setScale turns that scale into the span's pixel size, and getSize reports it and centres the
 * line metrics on the text. draw translates and scales the canvas, so the shared drawable's bounds
 * stay unchanged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.noties.jlatexmath.JLatexMathDrawable;

/**
 * Inline LaTeX formula span using JLaTeXMath vector rendering.
 * Scales the Drawable via Canvas.scale to fit a maximum width.
 * Cache stores up to 32 Drawables keyed by formula, text size and color.
 */
public class LatexSpan extends ReplacementSpan {
    public static final LruCache<String, JLatexMathDrawable> cache = new LruCache<>(32);
    public final JLatexMathDrawable drawable;
    public float scale;
    public int width;
    public int height;
    public final boolean shrunk;

    public LatexSpan(JLatexMathDrawable drawable, float scale, boolean shrunk) {
        this.drawable = drawable;
        this.shrunk = shrunk;
        setScale(scale);
    }

    /**
     * Creates an inline formula span, shrunk to maxWidth when it is wider.
     * Returns null if rendering fails.
     */
    @Nullable
    public static LatexSpan create(Context context, String formula, float textSizePx, int color, int maxWidth) {
        try {
            String cleanLatex = FormulaRenderer.unwrapFormula(formula);
            if (cleanLatex.isEmpty()) {
                return null;
            }

            // Text size and color are in the key because both are built into the drawable; one
            // cached drawable may back several spans with different scales.
            String cacheKey = cleanLatex + "|" + textSizePx + "|" + color;
            JLatexMathDrawable d = cache.get(cacheKey);

            if (d == null) {
                FormulaRenderer.initRenderer(context);

                d = JLatexMathDrawable.builder(cleanLatex)
                        .textSize(textSizePx)
                        .padding(0)
                        .background(0)
                        .color(color)
                        .align(JLatexMathDrawable.ALIGN_CENTER)
                        .build();

                if (d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                }

                // Drawables with a non-positive intrinsic size are neither cached nor turned into
                // spans.
                int intrinsicW = d.getIntrinsicWidth();
                int intrinsicH = d.getIntrinsicHeight();
                if (intrinsicW <= 0 || intrinsicH <= 0) {
                    return null;
                }
                cache.put(cacheKey, d);
            }

            float scale = 1f;
            boolean shrunk = false;
            // An intrinsic width of 300 with maxWidth 200 gives scale 0.667 and a 200 px span;
            // maxWidth of 0 or less means no limit.
            if (maxWidth > 0 && d.getIntrinsicWidth() > maxWidth) {
                scale = (float) maxWidth / d.getIntrinsicWidth();
                shrunk = true;
            }

            return new LatexSpan(d, scale, shrunk);
        } catch (Throwable t) {
            return null;
        }
    }

    public final void setScale(float scale) {
        this.scale = scale;
        // Rounded and kept at least 1, so a tiny scale never gives a zero-sized span.
        this.width = Math.max(1, Math.round(drawable.getIntrinsicWidth() * scale));
        this.height = Math.max(1, Math.round(drawable.getIntrinsicHeight() * scale));
    }

    /**
     * Recomputes only when the scale changes; the shrunk flag keeps its value from creation.
     */
    public void setMaxWidth(int maxWidth) {
        if (maxWidth <= 0) return;
        float newScale = 1f;
        if (drawable.getIntrinsicWidth() > maxWidth) {
            newScale = (float) maxWidth / drawable.getIntrinsicWidth();
        }
        if (newScale != scale) {
            setScale(newScale);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y, int bottom,
                     @NonNull Paint paint) {
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Ascent is negative, so with ascent -40, descent 10 and baseline 100 the text centre is
        // 85, and a 30 px formula starts at 70.
        int textCenterY = y + fm.descent - (fm.descent - fm.ascent) / 2;
        int drawTop = textCenterY - height / 2;
        canvas.translate(x, drawTop);
        if (scale != 1f) {
            canvas.scale(scale, scale);
        }
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text,
                       int start, int end, @Nullable Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
            // Same centre as draw but relative to the baseline: with ascent -40 and descent 10 it
            // is -15, so a 30 px formula spans -30 to 0, keeping layout and drawing aligned.
            int textCenterY = textFm.ascent + (textFm.descent - textFm.ascent) / 2;
            fm.top = fm.ascent = textCenterY - height / 2;
            fm.bottom = fm.descent = textCenterY + height / 2;
        }
        return width;
    }

    public boolean isShrunk() {
        return shrunk;
    }
}
