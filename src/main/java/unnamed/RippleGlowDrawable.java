/*
 * Draws a blurred, radially shaded oval glow that rises from below the drawable's bounds and fades
 * over one 700 ms animation. startAnimation builds a ValueAnimator whose frames move centerY
 * upward and lower alpha; draw reads those two fields to place and tint the oval. A midpoint
 * callback fires once per run when progress reaches half, and an end callback runs when the
 * animator ends or is cancelled.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RippleGlowDrawable extends Drawable {
    /**
     * Colour stops paired index by index with GRADIENT_POSITIONS, so both arrays must keep the
     * same length.
     */
    public static final int[] GRADIENT_COLORS = {
        0xFF64A0FF,
        0x9964A0FF,
        0x738C50F0,
        0x598C50F0,
        0x59FF64B4,
        0x40C8A0FF,
        0x3350C8FF,
        0x1A50C8FF,
        0x00000000
    };
    public static final float[] GRADIENT_POSITIONS = {
        0.0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.8f, 1.0f
    };

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF ovalRect = new RectF();
    public ValueAnimator animator;

    public Runnable midpointAction;
    public Runnable endAction;
    public float centerY = 0;
    public int alpha = 0;
    public boolean midpointReached = false;

    public RippleGlowDrawable(float blurLevel) {
        paint.setStyle(Paint.Style.FILL);
        // Blur radius grows linearly with blurLevel; blurLevel 1 gives a radius of 24.
        paint.setMaskFilter(new BlurMaskFilter(blurLevel * 24f, BlurMaskFilter.Blur.NORMAL));
    }

    private void applyAnimationFrame(ValueAnimator animation) {
        final float ratio = (float) animation.getAnimatedValue();
        final Rect bounds = getBounds();
        // Empty bounds leave centerY and alpha unchanged and skip the midpoint check for this
        // frame.
        if (bounds.isEmpty()) return;
        final float startY = bounds.top + bounds.height() * 1.2f;
        final float endY = bounds.top + bounds.height() * 0.65f;
        // With bounds top 0 and height 100, ratio 0.5 gives 120 + (65 − 120) × 0.5 = 92.5.
        centerY = startY + (endY - startY) * ratio;
        final float alphaRatio = 1.0f - ratio;
        // Alpha falls from 242 at ratio 0 (0.95 × 255 = 242.25, truncated) to 0 at ratio 1.
        alpha = (int) (alphaRatio * 0.95f * 0xFF);
        // The flag makes the midpoint action run at most once per start, although many frames
        // exceed 0.5.
        if (!midpointReached && ratio >= 0.5f) {
            midpointReached = true;
            if (midpointAction != null) midpointAction.run();
        }
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        final Rect bounds = getBounds();
        // Below 2 nothing is drawn, which covers the idle state after a stop or end.
        if (bounds.isEmpty() || alpha < 2) return;
        final float boundW = bounds.width();
        final float boundH = bounds.height();
        final float rippleW = boundW * 1.5f;
        final float rippleH = boundH * 0.65f;
        final float cX = bounds.left + boundW / 2f;
        final float cY = centerY + rippleH * 0.25f;
        final float radius = Math.max(rippleW, rippleH);
        final RadialGradient shader = new RadialGradient(
            cX, cY + rippleH * 0.5f, radius, GRADIENT_COLORS, GRADIENT_POSITIONS, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAlpha(alpha);
        // Adds 48 on each side beyond the ripple size.
        final float padding = 16f * 3f;
        final float halfW = rippleW / 2f + padding;
        final float halfH = rippleH / 2f + padding;
        ovalRect.set(cX - halfW, cY - halfH, cX + halfW, cY + halfH);
        canvas.drawOval(ovalRect, paint);
    }

    public void startAnimation(@Nullable Runnable midpoint, @Nullable Runnable end) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        midpointAction = midpoint;
        endAction = end;
        midpointReached = false;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(700L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(this::applyAnimationFrame);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // cancel() also reaches here, so stopAnimation and a restart both clear alpha and
                // run the cancelled run's endAction.
                alpha = 0;
                invalidateSelf();
                if (endAction != null) endAction.run();
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) animator.cancel();
        alpha = 0;
        invalidateSelf();
    }

    /**
     * External alpha is ignored; opacity comes only from the animation's alpha field.
     */
    @Override
    public void setAlpha(int alpha) {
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
