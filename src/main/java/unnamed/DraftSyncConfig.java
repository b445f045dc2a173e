package unnamed;

import android.content.Context;

/**
 * How often a draft sync is tried before it is given up: a value stored locally under
 * "mail_draft_sync"/"max_try_count", else 10 (the same as sending a mail).
 */
public final class DraftSyncConfig {

    private static final int DEFAULT_MAX_TRY = 10;

    private DraftSyncConfig() {
    }

    public static int maxTryCount() {
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return DEFAULT_MAX_TRY;
        }
        int value = context.getSharedPreferences("mail_draft_sync", Context.MODE_PRIVATE)
                .getInt("max_try_count", DEFAULT_MAX_TRY);
        return value > 0 ? value : DEFAULT_MAX_TRY;
    }
}
