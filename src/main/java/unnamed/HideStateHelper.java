/*
 * Reads and writes one hidden flag per section in app preferences, with both public methods going
 * through a shared key builder and preferences lookup. When Doraemon has no context, prefs()
 * returns null. In that case isHidden reports false and setHidden does nothing, and a null section
 * is treated the same way.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.search.model.idl.objects.FeedSectResultObject;
import com.alibaba.doraemon.Doraemon;

/**
 * Whether the user hid the items of a search home feed section, kept per section type in the
 * preferences file "search_home_feed".
 */
public final class HideStateHelper {
    private static final String PREFS = "search_home_feed";

    private HideStateHelper() {
    }

    public static boolean isHidden(FeedSectResultObject section) {
        SharedPreferences prefs = prefs();
        return section != null && prefs != null && prefs.getBoolean(key(section), false);
    }

    public static void setHidden(FeedSectResultObject section, boolean hidden) {
        SharedPreferences prefs = prefs();
        if (section != null && prefs != null) {
            prefs.edit().putBoolean(key(section), hidden).apply();
        }
    }

    private static String key(FeedSectResultObject section) {
        // Sections with the same sectType share one flag, so hiding one hides every section of
        // that type.
        return "hidden_" + section.sectType;
    }

    private static SharedPreferences prefs() {
        Context context = Doraemon.getContext();
        return context != null ? context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
    }
}
