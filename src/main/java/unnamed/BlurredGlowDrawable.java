/*
 * Paints a soft oval glow. Each draw builds a radial gradient, centred horizontally in the bounds
 * and vertically at centerY, and fills a padded oval with it. The constructor sets a blur mask
 * once, which softens the oval's edge. Visibility comes from the public alpha field, not setAlpha,
 * so the glow appears only once alpha is written directly. reset cancels any attached animator and
 * sets alpha back to 0.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BlurredGlowDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    /**
     * Nine colour stops paired one-to-one with GRADIENT_POSITIONS; RadialGradient needs both
     * arrays to have the same length.
     */
    public static final int[] GRADIENT_COLORS = new int[]{
            -10182401,
            -1721458433,
            1938575600,
            1720471792,
            1509909684,
            1170776319,
            860932351,
            441501951,
            0
    };
    /**
     * Stops are evenly spaced at eighths, from the centre (0) out to the gradient radius (1).
     */
    public static final float[] GRADIENT_POSITIONS = new float[]{
            0.0f,
            0.125f,
            0.25f,
            0.375f,
            0.5f,
            0.625f,
            0.75f,
            0.875f,
            1.0f
    };
    public ValueAnimator animator;
    public float centerY = 0.0f;
    /**
     * Paint alpha in the 0–255 range, applied in draw; values below 2 skip drawing entirely.
     */
    public int alpha = 0;
    private static final int GLOW_PADDING = 24;
    public boolean animating = false;

    public BlurredGlowDrawable(float blurRadius) {
        paint.setStyle(Paint.Style.FILL);
        // The blur radius is scaled by 12, so an argument of 2 gives a 24-pixel blur.
        paint.setMaskFilter(new BlurMaskFilter(blurRadius * 12.0f, BlurMaskFilter.Blur.NORMAL));
    }

    public void reset() {
        ValueAnimator animator = this.animator;
        if (animator != null) {
            animator.cancel();
        }
        alpha = 0;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // The empty-bounds check also keeps the gradient radius above zero, which RadialGradient
        // requires.
        if (bounds.isEmpty() || alpha < 2) return;

        float width = bounds.width();
        float height = bounds.height();
        float finalW = width * 1.5f;
        float finalH = height * 0.65f;

        float cx = bounds.left + width / 2.0f;

        // Rebuilt on every draw because the centre depends on the current bounds and centerY. For
        // bounds 0,0 to 200×100 this gives cx 100, finalW 300, finalH 65 and radius max(300, 65) =
        // 300.
        RadialGradient radialGradient = new RadialGradient(
                cx, centerY, Math.max(finalW, finalH),
                GRADIENT_COLORS, GRADIENT_POSITIONS,
                Shader.TileMode.CLAMP
        );

        paint.setShader(radialGradient);
        paint.setAlpha(alpha);
        // The oval is the 1.5×-wide, 0.65×-tall box grown by 24 px on each side. In the 200×100
        // example it spans 100 ± 174 horizontally and centerY ± 56.5 vertically.
        rect.set(cx - finalW / 2.0f - GLOW_PADDING, centerY - finalH / 2.0f - GLOW_PADDING,
                cx + finalW / 2.0f + GLOW_PADDING, centerY + finalH / 2.0f + GLOW_PADDING);
        canvas.drawOval(rect, paint);
    }

    @Override
    public void setAlpha(int i) {
        // Intentionally ignored; drawing uses the glow's own alpha field
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
