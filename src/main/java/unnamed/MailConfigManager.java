package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The mail pages' configuration: read from the app's preferences while a mail page is open;
 * fetching a newer one needs the server, which does not answer from here.
 */
public final class MailConfigManager {
    private static final Map<String, ?> EMPTY = new HashMap<>();
    private static volatile Map<String, ?> config = EMPTY;

    private MailConfigManager() {
    }

    public static void loadConfig() {
        config = AppContextHolder.getAppContext().getSharedPreferences("mail_config", Context.MODE_PRIVATE).getAll();
    }

    public static void fetchConfig() {
        Log.i("MailConfigManager", "mail config not fetched: no mail server");
    }

    public static Object get(String key) {
        return config.get(key);
    }

    public static void release() {
        config = EMPTY;
    }
}
