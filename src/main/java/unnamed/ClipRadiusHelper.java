/*
 * Keeps four corner radii in the eight-value form that Path.addRoundRect expects, and rebuilds the
 * rounded path on each clip call from the size it is given.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/** Clips a view's drawing to rounded corners (each corner its own radius). */
public class ClipRadiusHelper {
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public void setRadius(View view, float topLeft, float topRight, float bottomLeft, float bottomRight) {
        // The radii go in x and y pairs, clockwise from the top left, so bottom right comes before
        // bottom left.
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * Call this before the content is drawn; only what is drawn afterwards is clipped.
     */
    public void clip(Canvas canvas, int width, int height) {
        path.reset();
        rect.set(0, 0, width, height);
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.clipPath(path);
    }
}
