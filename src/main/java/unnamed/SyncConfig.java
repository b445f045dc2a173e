package unnamed;

import android.content.Context;

/**
 * Remote switches of the mail sync. No switch server is reachable here: a switch answers the value
 * stored on this device, else off.
 */
public final class SyncConfig {
    private SyncConfig() {
    }

    /** Whether a server's request for a full folder resync also starts a mail sync. */
    public static boolean isForceFullSyncSupported() {
        return AppContextHolder.getAppContext().getSharedPreferences(EventCenter.Config.PREFS, Context.MODE_PRIVATE)
                .getBoolean("force_full_sync_supported", false);
    }
}
