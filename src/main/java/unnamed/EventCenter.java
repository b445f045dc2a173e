package unnamed;

import android.content.Context;

/**
 * The mail SDK's shared pieces as its sync tasks reach them: the event bus and the sync settings.
 */
public final class EventCenter {
    private static final Config CONFIG = new Config();

    private EventCenter() {
    }

    public static com.alibaba.alimei.framework.eventcenter.EventCenter getInstance() {
        return com.alibaba.alimei.framework.eventcenter.EventCenter.getInstance();
    }

    public static Config getConfig() {
        return CONFIG;
    }

    /** Mail sync settings, kept in the app's preferences. */
    public static final class Config {
        static final String PREFS = "mail_sync_settings";

        /** Whether new mail is fetched by itself (after a folder sync); on unless the user turned it off. */
        public boolean isMailAutoSyncEnabled() {
            return AppContextHolder.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .getBoolean("mail_auto_sync", true);
        }
    }
}
