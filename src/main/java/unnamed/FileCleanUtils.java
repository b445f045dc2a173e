package unnamed;

import android.text.TextUtils;

import java.io.File;

/**
 * Deletes files and folders with everything in them.
 */
public final class FileCleanUtils {
    private FileCleanUtils() {
    }

    /** Deletes path and, for a folder, all it holds. True when nothing is left there. */
    public static boolean delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
