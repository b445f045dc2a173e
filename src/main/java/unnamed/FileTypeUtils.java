package unnamed;

import java.util.Locale;

/** The type of a file, from its name's extension. */
public final class FileTypeUtils {
    private FileTypeUtils() {
    }

    /** The lower-case extension of the file name ("mp4"), or "" when it has none. */
    public static String getFileType(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        int slash = fileName.lastIndexOf('/');
        return dot > slash && dot < fileName.length() - 1 ? fileName.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }
}
