package unnamed;

/** Paths of the files the app derives from others. */
public final class FilePathUtils {
    private FilePathUtils() {
    }

    /** Where the encrypted copy of a file is written: next to it, with ".enc" added. */
    public static String getEncryptFilePath(String path) {
        return path == null ? null : path + ".enc";
    }
}
