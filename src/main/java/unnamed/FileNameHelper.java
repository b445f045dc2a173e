package unnamed;

/** Names of downloaded files: safe for the file system. */
public final class FileNameHelper {
    private FileNameHelper() {
    }

    /** The name with characters the file system refuses replaced by "_"; "file" when empty. */
    public static String getDownloadFileName(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "file";
        }
        return name.trim().replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
    }
}
