/*
 * Provides a Lottie layer that draws nothing and always reports empty bounds, so it can sit in a
 * layer tree while adding no pixels and no area.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.airbnb.lottie.model.layer.Layer;

public class BlankLayer extends BaseLayer {
    public BlankLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
    }
    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        //do nothing
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        // Runs after the super call, so this zero rect replaces whatever the superclass wrote into
        // outBounds.
        outBounds.set(0, 0, 0, 0);
    }
}
