package unnamed;

import java.io.File;

/** Deletes the local copy of a file once it has been sent. */
public final class FileDeleter {
    private FileDeleter() {
    }

    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.isFile() && !file.delete()) {
            AppLogger.warn("FileDeleter", "cannot delete " + path);
        }
    }
}
