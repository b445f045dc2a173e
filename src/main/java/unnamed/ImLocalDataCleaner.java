package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Removes what the IM module kept on the device for the account that logs out: its folders and
 * its local notification settings.
 */
public final class ImLocalDataCleaner {
    private static final String[] PREFS = {"im_local_notification", "im_settings", "im_entry"};

    private ImLocalDataCleaner() {
    }

    public static void clean() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            return;
        }
        delete(ImInitManager.getFilesDir(context));
        delete(ImInitManager.getCacheDir(context));
        for (String name : PREFS) {
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
