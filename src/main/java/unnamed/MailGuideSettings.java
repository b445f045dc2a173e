/*
 * Keeps two guide flags in the private "mail_guide" preferences. Each setter writes through
 * apply(), which updates memory at once and saves to disk in the background. Each getter reads
 * false until its setter has run.
 */
package unnamed;

import android.content.Context;

/**
 * Which mail guides the user has followed (kept in the app's preferences).
 */
public final class MailGuideSettings {
    private MailGuideSettings() {
    }

    public static void setFolderPushGuideClicked(boolean clicked) {
        prefs().edit().putBoolean("folder_push_guide", clicked).apply();
    }

    public static void setWidgetGuideClicked(boolean clicked) {
        prefs().edit().putBoolean("widget_guide", clicked).apply();
    }

    public static boolean isFolderPushGuideClicked() {
        return prefs().getBoolean("folder_push_guide", false);
    }

    public static boolean isWidgetGuideClicked() {
        return prefs().getBoolean("widget_guide", false);
    }

    /**
     * Looked up on each call rather than cached, so every method reads and writes the same named
     * file.
     */
    private static android.content.SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences("mail_guide", Context.MODE_PRIVATE);
    }
}
