package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The sequence of the newest moments post seen per org, kept in the "circle_seq" preferences;
 * fetches ask only for posts after it. 0 when nothing was seen.
 */
public final class CircleSeqCache {
    private static final CircleSeqCache INSTANCE = new CircleSeqCache();
    private static final String PREFS = "circle_seq";

    private CircleSeqCache() {
    }

    public static CircleSeqCache getInstance() {
        return INSTANCE;
    }

    public long getSinceSeq(String orgId) {
        SharedPreferences prefs = prefs();
        return prefs == null || orgId == null ? 0 : prefs.getLong(orgId, 0);
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
