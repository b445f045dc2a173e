package unnamed;

import android.net.Uri;

/** The file name at the end of a path or URL. */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    public static String getFileName(String pathOrUrl) {
        if (pathOrUrl == null) {
            return null;
        }
        String path = pathOrUrl.contains("://") ? Uri.parse(pathOrUrl).getPath() : pathOrUrl;
        if (path == null) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }
}
