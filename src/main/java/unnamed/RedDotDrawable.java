/*
 * Wraps another drawable and passes bounds, intrinsic size, state, alpha and colour filter through
 * to it. It then paints a filled circle over the top right corner while the dot is shown.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An icon with an optional red dot at its top right corner (something new to see).
 */
public class RedDotDrawable extends Drawable {

    private final Drawable icon;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean redDotVisible;

    public RedDotDrawable(Drawable icon) {
        this.icon = icon;
        dotPaint.setColor(Color.parseColor("#FF5219"));
    }

    public boolean isRedDotVisible() {
        return redDotVisible;
    }

    public void setRedDotVisible(boolean visible) {
        // Only a real change invalidates, so repeated calls with the same value cause no redraw.
        if (redDotVisible != visible) {
            redDotVisible = visible;
            invalidateSelf();
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        icon.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return icon.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return icon.getIntrinsicHeight();
    }

    @Override
    public boolean isStateful() {
        return icon.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return icon.setState(state);
    }

    @Override
    public void draw(Canvas canvas) {
        icon.draw(canvas);
        if (redDotVisible) {
            Rect b = getBounds();
            // The radius is an eighth of the shorter side, but at least 2: bounds of 48x32 give r
            // = 32/8 = 4. The centre sits r in from the right and top edges, so the circle touches
            // both.
            float r = Math.max(2f, Math.min(b.width(), b.height()) / 8f);
            canvas.drawCircle(b.right - r, b.top + r, r, dotPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        icon.setAlpha(alpha);
        // Alpha reaches both paints, so the dot fades with the icon. setColorFilter reaches only
        // the icon, so the dot keeps its own colour.
        dotPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        icon.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
