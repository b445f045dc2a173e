/*
 * Paints its bounds with a horizontal gradient in one color that fades in from the leading edge.
 * The three-stop color array is fixed at construction. The shader is rebuilt whenever the bounds
 * or the layout direction change, and draw only fills the bounds with that paint. Alpha and color
 * filter go to the same Paint. Every method first checks the static ISurgeon flag and hands the
 * call to it when supported.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public final class EdgeFadeDrawable extends Drawable {
    private static transient ISurgeon $surgeonFlag;

    public final Paint paint = new Paint(1);

    public final int[] colors;

    /**
     * Only the low 24 color bits are kept for the first stop, so any alpha in the input is
     * replaced there, while the other two stops keep the input color as given.
     */
    public EdgeFadeDrawable(int color) {
        // first stop is the same color at alpha 51 (20%)
        this.colors = new int[]{
            (color & 0xFFFFFF) | (Math.round(51.0f) << 24),
            color,
            color
        };
    }

    /**
     * An empty rect leaves the previous shader in place. Both gradient points use the top edge, so
     * the color changes only along x.
     */
    public final void updateShader(@NonNull Rect destinationBounds) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "897149152")) {
            surgeon.surgeon$dispatch("897149152", new Object[]{this, destinationBounds});
        } else if (!destinationBounds.isEmpty()) {
            // With direction 1 (taken as right-to-left by the isRtl flag), the gradient runs from
            // right to left, so the fade always sits at the start edge.
            boolean isRtl = getLayoutDirection() == 1;
            float startX = isRtl ? ((float) destinationBounds.right) : ((float) destinationBounds.left);
            float endX = isRtl ? ((float) destinationBounds.left) : ((float) destinationBounds.right);
            // Stops at 0, 0.2 and 1 mean the faded color turns into the full color over the first
            // fifth of the width and stays solid after that. CLAMP fills beyond the ends with the
            // end colors.
            this.paint.setShader(new LinearGradient(startX, (float) destinationBounds.top, endX, (float) destinationBounds.top, this.colors, new float[]{0.0f, 0.2f, 1.0f}, Shader.TileMode.CLAMP));
        }
    }

    @Override
    public void onBoundsChange(@NonNull Rect bounds) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-63784426")) {
            surgeon.surgeon$dispatch("-63784426", new Object[]{this, bounds});
            return;
        }
        super.onBoundsChange(bounds);
        updateShader(bounds);
    }

    @Override
    public boolean onLayoutDirectionChanged(int layoutDirection) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-689777730")) {
            return ((Boolean) surgeon.surgeon$dispatch("-689777730", new Object[]{this, Integer.valueOf(layoutDirection)})).booleanValue();
        }
        // Uses the current bounds because the direction changes without any new bounds arriving.
        // Returning true reports that the drawable changed.
        updateShader(getBounds());
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1963521896")) {
            surgeon.surgeon$dispatch("-1963521896", new Object[]{this, Integer.valueOf(alpha)});
            return;
        }
        this.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1062847014")) {
            surgeon.surgeon$dispatch("1062847014", new Object[]{this, colorFilter});
            return;
        }
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1078303198")) {
            surgeon.surgeon$dispatch("-1078303198", new Object[]{this, canvas});
        } else {
            canvas.drawRect(getBounds(), this.paint);
        }
    }

    @Override
    public int getOpacity() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1175873253")) {
            return ((Integer) surgeon.surgeon$dispatch("1175873253", new Object[]{this})).intValue();
        }
        // Returns a fixed value that does not depend on the alpha or the colors.
        return -3;
    }
}
