package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * File kinds by extension (with or without the leading dot, any case).
 */
public final class FileTypeChecker {

    private static final Set<String> IMAGES = new HashSet<>(Arrays.asList(
        "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"));

    private static final Set<String> VIDEOS = new HashSet<>(Arrays.asList(
        "mp4", "mov", "m4v", "3gp", "avi", "mkv", "wmv", "flv", "webm"));

    private FileTypeChecker() {
    }

    public static boolean isImageFile(String extension) {
        return IMAGES.contains(normalize(extension));
    }

    public static boolean isVideoFile(String extension) {
        return VIDEOS.contains(normalize(extension));
    }

    private static String normalize(String extension) {
        if (extension == null) {
            return "";
        }
        String e = extension.trim().toLowerCase(Locale.ROOT);
        return e.startsWith(".") ? e.substring(1) : e;
    }
}
