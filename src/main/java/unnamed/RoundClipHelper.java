/*
 * Reuses one path and one rectangle for every draw. A view calls beginClip before drawing its
 * content and endClip after it. beginClip clips even when the radius is 0, so the radius check is
 * left to the caller through isClipSkipped.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Clips a view's drawing to a rounded rectangle of its size. A radius of 0 or less skips the clip.
 */
public final class RoundClipHelper {

    private final Path path = new Path();

    private final RectF rect = new RectF();

    private float radius;

    private int saveCount = -1;

    public void setRadius(View view, int radius) {
        // A negative radius is stored as 0, so -4 becomes 0 and isClipSkipped turns true.
        this.radius = Math.max(0, radius);
        view.invalidate();
    }

    public boolean isClipSkipped() {
        return radius <= 0f;
    }

    public void beginClip(View view, Canvas canvas) {
        saveCount = canvas.save();
        rect.set(0f, 0f, view.getWidth(), view.getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
    }

    public void endClip(View view, Canvas canvas) {
        // A saveCount of -1 means no clip is pending, so an endClip without a beginClip, or a
        // second endClip, restores nothing.
        if (saveCount >= 0) {
            canvas.restoreToCount(saveCount);
            saveCount = -1;
        }
    }
}
