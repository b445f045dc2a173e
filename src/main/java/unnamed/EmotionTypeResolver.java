package unnamed;

import java.util.Locale;

/**
 * Picture kind of an emotion file by its path: 2 for an animated picture (gif, webp), else 0.
 */
public final class EmotionTypeResolver {

    private EmotionTypeResolver() {
    }

    public static int resolve(String path) {
        if (path == null) {
            return 0;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        int query = lower.indexOf('?');
        if (query >= 0) {
            lower = lower.substring(0, query);
        }
        return lower.endsWith(".gif") || lower.endsWith(".webp") ? 2 : 0;
    }
}
