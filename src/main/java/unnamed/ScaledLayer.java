package unnamed;

import android.graphics.Canvas;

/**
 * A drawing layer anchored at a point and drawn at a scale (1 for full size).
 */
public abstract class ScaledLayer {
    public final float x;
    public final float y;
    private float scale = 1f;

    public ScaledLayer(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public abstract void onDraw(Canvas canvas);
}
