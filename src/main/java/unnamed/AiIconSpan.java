package unnamed;

import android.graphics.drawable.Drawable;

/**
 * The AI mark drawn inside text (centred on the line, no extra room around it). A picture with no
 * size yet is drawn at its own size.
 */
public class AiIconSpan extends EmotionImageSpan {

    public AiIconSpan(Drawable drawable) {
        super(withBounds(drawable));
    }

    private static Drawable withBounds(Drawable drawable) {
        if (drawable != null && drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
