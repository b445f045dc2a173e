package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Text styles of the search home feed: "name" sets people's names in medium weight, anything else
 * in the regular weight.
 */
public final class TextStyler {
    private static final Typeface MEDIUM = Typeface.create("sans-serif-medium", Typeface.NORMAL);

    private TextStyler() {
    }

    public static void applyStyle(TextView view, String style) {
        if (view != null) {
            view.setTypeface("name".equals(style) ? MEDIUM : Typeface.DEFAULT);
        }
    }
}
