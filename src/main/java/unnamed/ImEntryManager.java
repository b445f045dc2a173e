package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The extra entry the messages page may show (the address of the page it opens), as kept on the
 * device; none unless one was stored.
 */
public final class ImEntryManager {
    private static final String PREFS = "im_entry";
    private static final String KEY_ENTRY = "entry_url";
    private static final ImEntryManager INSTANCE = new ImEntryManager();

    private ImEntryManager() {
    }

    public static ImEntryManager getInstance() {
        return INSTANCE;
    }

    /** The entry's address, or null when there is none. */
    public String getEntry() {
        String entry = prefs().getString(KEY_ENTRY, null);
        return TextUtils.isEmpty(entry) ? null : entry;
    }

    /** Stores the entry; null or empty removes it. */
    public void setEntry(String url) {
        if (TextUtils.isEmpty(url)) {
            prefs().edit().remove(KEY_ENTRY).apply();
        } else {
            prefs().edit().putString(KEY_ENTRY, url).apply();
        }
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
