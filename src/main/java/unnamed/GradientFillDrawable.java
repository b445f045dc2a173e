/*
 * Fills its bounds with a horizontal linear gradient. The gradient starts at 20% opacity of the
 * base color, reaches the full base color a fifth of the way across and runs from the start edge
 * of the current layout direction. The shader is rebuilt whenever the bounds or the layout
 * direction change, and draw paints the bounds rectangle with it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class GradientFillDrawable extends Drawable {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int[] colors;
    public final float[] colorStops = new float[]{0.0f, 0.2f, 1.0f};

    public GradientFillDrawable(@ColorInt int baseColor) {
        // Example: base 0xFF3366CC keeps RGB 0x3366CC and takes alpha round(0.2*255)=51=0x33,
        // which gives 0x333366CC at the first stop; the shift binds tighter than the OR.
        colors = new int[]{
                (baseColor & 0x00FFFFFF) | Math.round(0.20f * 255f) << 24,
                baseColor,
                baseColor
        };
    }

    public final void updateGradient(@NonNull Rect bounds) {
        // Empty bounds leave any earlier shader in place.
        if (bounds.isEmpty()) {
            return;
        }

        boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

        // In RTL the gradient starts at the right edge, so the faint end sits on the right.
        float gradientLeft = isRtl ? bounds.right : bounds.left;
        float gradientRight = isRtl ? bounds.left : bounds.right;

        paint.setShader(
                new LinearGradient(
                        gradientLeft, bounds.top,
                        gradientRight, bounds.top,
                        colors, colorStops,
                        Shader.TileMode.CLAMP
                ));
    }

    @Override
    public void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);
        updateGradient(bounds);
    }

    @Override
    public boolean onLayoutDirectionChanged(int layoutDirection) {
        updateGradient(getBounds());
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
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

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }
}
