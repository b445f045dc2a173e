package unnamed;

import android.graphics.drawable.Drawable;

/**
 * The AI mark drawn inside text (centred on the line, no extra room around it).
 */
public class AiIconSpan extends CenteredImageSpan {

    public AiIconSpan(Drawable drawable) {
        super(drawable, 0, 0);
    }
}
