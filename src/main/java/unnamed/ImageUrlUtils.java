package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/**
 * Tells apart image references (network URLs, local paths, GIFs) and moves or deletes local
 * image files.
 */
public final class ImageUrlUtils {

    private ImageUrlUtils() {
    }

    public static boolean isNetworkUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** True for a network URL or an existing local file (a plain path or a file:// URI). */
    public static boolean isValidPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (isNetworkUrl(path)) {
            return true;
        }
        String local = path.startsWith("file://") ? path.substring("file://".length()) : path;
        return new File(local).isFile();
    }

    /** True when the URL's path (before any query or fragment) ends in ".gif". */
    public static boolean isGifUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        return path.toLowerCase(Locale.US).endsWith(".gif");
    }

    /** Moves the file, replacing the target; false when the source is missing or the move fails. */
    public static boolean moveFile(String sourcePath, String targetPath) {
        File source = new File(sourcePath);
        File target = new File(targetPath);
        if (!source.isFile()) {
            return false;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        if (target.exists() && !target.delete()) {
            return false;
        }
        return source.renameTo(target);
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }
}
