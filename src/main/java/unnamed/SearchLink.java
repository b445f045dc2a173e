package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Set;

/**
 * A link that opens the search page with parameters, one query parameter a part.
 */
public final class SearchLink {
    private final Set<String> parts;

    private SearchLink(Set<String> parts) {
        this.parts = parts;
    }

    /** The link of the data string, or null when there is none or it is not hierarchical. */
    public static SearchLink parse(String dataString) {
        if (TextUtils.isEmpty(dataString)) {
            return null;
        }
        Uri uri = Uri.parse(dataString);
        if (!uri.isHierarchical()) {
            return null;
        }
        return new SearchLink(uri.getQueryParameterNames());
    }

    /** How many parameters the link carries. */
    public int size() {
        return parts.size();
    }
}
