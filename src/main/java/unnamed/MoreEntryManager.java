package unnamed;

import android.content.Context;

import com.alibaba.android.search.model.idl.objects.SearchEntryObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of the search bar's "more" menu. They are configured by the server, which is not
 * reachable here, so the menu has none.
 */
public final class MoreEntryManager {
    private static MoreEntryManager instance;

    private final List<SearchEntryObject> entries = new ArrayList<>();

    private MoreEntryManager() {
    }

    public static synchronized MoreEntryManager getInstance(Context context) {
        if (instance == null) {
            instance = new MoreEntryManager();
        }
        return instance;
    }

    /** A copy of the entries, in menu order. */
    public synchronized List<SearchEntryObject> getEntries() {
        return new ArrayList<>(entries);
    }
}
