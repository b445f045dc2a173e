package unnamed;

import android.content.SharedPreferences;

/**
 * How far the move of the app's SharedPreferences into MMKV has come: the keys and the
 * preference files moved so far, as the move records them in the "mmkv_migrate" preferences.
 */
public class MigrateManager {
    private final SharedPreferences prefs;

    public MigrateManager(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public long getMigratedKeyCount() {
        return prefs == null ? 0L : prefs.getLong("migrated_key_count", 0L);
    }

    public long getMigratedSpCount() {
        return prefs == null ? 0L : prefs.getLong("migrated_sp_count", 0L);
    }
}
