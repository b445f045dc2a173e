package unnamed;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Addresses of the help pages.
 */
public final class HelpUrlBuilder {
    private HelpUrlBuilder() {
    }

    /** The help and feedback page. */
    public static final class Url {
        static final String FEEDBACK_URL = "https://help.app.example/feedback";

        private Url() {
        }

        /** The page with the query (already encoded key=value pairs) appended. */
        public static String build(String query) {
            if (TextUtils.isEmpty(query)) {
                return FEEDBACK_URL;
            }
            return Uri.parse(FEEDBACK_URL).buildUpon().encodedQuery(query).build().toString();
        }
    }
}
