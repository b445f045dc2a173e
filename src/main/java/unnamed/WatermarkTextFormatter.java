package unnamed;

import android.text.TextUtils;

/**
 * The text a chat watermark repeats: the source (a group's name and organization) on one line,
 * trimmed and cut to a length that fits the tiles.
 */
public final class WatermarkTextFormatter {
    public static final int MAX_LENGTH = 24;

    private WatermarkTextFormatter() {
    }

    public static String format(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        String text = source.replace('\n', ' ').trim();
        return text.length() > MAX_LENGTH ? text.substring(0, MAX_LENGTH) : text;
    }
}
