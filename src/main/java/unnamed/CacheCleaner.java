package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache directory (pictures, downloads kept for speed), as a sign-out of a
 * single-sign-on account asks.
 */
public final class CacheCleaner {
    private CacheCleaner() {
    }

    public static void clear() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context != null) {
            deleteChildren(context.getCacheDir());
        }
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
