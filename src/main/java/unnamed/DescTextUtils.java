package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

/**
 * Texts of search result rows, which may mark the matched words with &lt;em&gt;.
 */
public final class DescTextUtils {

    private DescTextUtils() {
    }

    /** The text with its marked words styled; plain text is returned as it is. */
    public static CharSequence formatDesc(Context context, String desc) {
        if (TextUtils.isEmpty(desc) || !desc.contains("<")) {
            return desc;
        }
        return Html.fromHtml(desc);
    }

    /** The text without its marks, for screen readers; null for null. */
    public static String toContentDescription(String text) {
        if (text == null) {
            return null;
        }
        return text.contains("<") ? Html.fromHtml(text).toString() : text;
    }
}
