package unnamed;

import android.text.SpannableStringBuilder;

/**
 * Readies a text for a one-block label: line breaks become spaces, spans are kept.
 */
public final class TextProcessor {

    private TextProcessor() {
    }

    public static CharSequence process(CharSequence text) {
        if (text == null) {
            return "";
        }
        SpannableStringBuilder builder = null;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n' || c == '\r') {
                if (builder == null) {
                    builder = new SpannableStringBuilder(text);
                }
                builder.replace(i, i + 1, " ");
            }
        }
        return builder != null ? builder : text;
    }
}
