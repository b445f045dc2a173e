package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A picture inside text that answers a tap (through {@link LinkMovementHelper}).
 */
public abstract class DrawableClickSpan extends CenteredImageSpan implements LinkMovementHelper.TapTarget {
    public DrawableClickSpan(Drawable drawable, int marginStart, int marginEnd) {
        super(drawable, marginStart, marginEnd);
    }
}
