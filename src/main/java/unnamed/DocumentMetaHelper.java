package unnamed;

import android.text.TextUtils;

/**
 * The metadata line of a document card.
 */
public final class DocumentMetaHelper {

    private DocumentMetaHelper() {
    }

    /** The parts that are not empty, joined by " · "; null when all are empty. */
    public static String joinMetadata(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(" · ");
            }
            builder.append(part);
        }
        return builder.length() > 0 ? builder.toString() : null;
    }
}
