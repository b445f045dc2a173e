package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The order of the session list as last shown (conversation ids), so that the list can be drawn
 * at once when the home page comes back, before the IM library answers.
 */
public final class ImSessionCache {
    private static volatile List<String> lastOrder = Collections.emptyList();

    private ImSessionCache() {
    }

    public static void put(List<String> cids) {
        lastOrder = cids == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(cids));
    }

    public static List<String> get() {
        return lastOrder;
    }

    public static void clear() {
        lastOrder = Collections.emptyList();
    }
}
