package unnamed;

import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;

/**
 * Converts traditional Chinese characters of a text to simplified ones (where the device has the
 * conversion data; else the text stays as it is).
 */
public final class TextTransformUtils {
    private static Transliterator simplifier;

    private TextTransformUtils() {
    }

    public static synchronized String simplify(String text) {
        if (TextUtils.isEmpty(text) || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return text;
        }
        if (simplifier == null) {
            try {
                simplifier = Transliterator.getInstance("Traditional-Simplified");
            } catch (IllegalArgumentException e) {
                return text;
            }
        }
        return simplifier.transliterate(text);
    }
}
