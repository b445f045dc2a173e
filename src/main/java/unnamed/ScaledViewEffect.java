/*
 * Applies the layer's current scale to a target View whenever the layer draws; targetView must be
 * set first, and setSize should match the view's size.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

public class ScaledViewEffect extends ScaledLayer {

    public View targetView;

    public float width;

    public float height;

    public ScaledViewEffect(float x, float y) {
        super(x, y);
    }

    public void setTargetView(View view) {
        targetView = view;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float scale = getScale();
        // With the view's default centre pivot, shifting by half the shrink keeps the top-left
        // corner in place; width 200 at scale 0.5 gives translationX -50.
        targetView.setTranslationX(-(width / 2f * (1 - scale)));
        targetView.setTranslationY(-(height / 2f * (1 - scale)));
        targetView.setScaleX(scale);
        targetView.setScaleY(scale);
    }
}
