/*
 * Keeps a set of app ids to leave out of the bar. Null ids are never added and never match, and
 * duplicate ids collapse into one.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Which apps the session list's DingKit bar leaves out. */
public class DingKitBarConfig {

    private final Set<String> filteredAppIds = new HashSet<>();

    public void addFilteredAppId(String appId) {
        if (appId != null) {
            filteredAppIds.add(appId);
        }
    }

    public boolean isFiltered(String appId) {
        return appId != null && filteredAppIds.contains(appId);
    }

    public Set<String> getFilteredAppIds() {
        // Callers get a read-only view of the set, and it still shows ids added later.
        return Collections.unmodifiableSet(filteredAppIds);
    }
}
