package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the device knows of each cloud drive space (kept in the "cspace_space_info" preferences by
 * space id): its type and the org that owns it. -1 and 0 stand for an unknown space.
 */
public final class SpaceInfoCache {
    private static final SpaceInfoCache INSTANCE = new SpaceInfoCache();
    private static final String PREFS = "cspace_space_info";

    private SpaceInfoCache() {
    }

    public static SpaceInfoCache getInstance() {
        return INSTANCE;
    }

    public int getSpaceType(String spaceId) {
        SharedPreferences prefs = prefs();
        return prefs == null || spaceId == null ? -1 : prefs.getInt(spaceId + ".type", -1);
    }

    public long getOrgId(String spaceId) {
        SharedPreferences prefs = prefs();
        return prefs == null || spaceId == null ? 0 : prefs.getLong(spaceId + ".orgId", 0);
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
