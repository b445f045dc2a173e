package unnamed;

import android.graphics.Typeface;

/** The default typeface in a style (Typeface.NORMAL, BOLD, ITALIC or BOLD_ITALIC). */
public final class TypefaceUtil {
    private static final Typeface[] CACHE = new Typeface[4];

    private TypefaceUtil() {
    }

    public static Typeface getTypeface(int style) {
        int s = style < 0 || style > 3 ? Typeface.NORMAL : style;
        if (CACHE[s] == null) {
            CACHE[s] = Typeface.defaultFromStyle(s);
        }
        return CACHE[s];
    }
}
