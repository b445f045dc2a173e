package unnamed;

import java.util.Locale;

/**
 * Which subresources a graph page may load: only inline data, blank pages and the app's own
 * assets. Everything else, a missing address included, is blocked, so a page never reaches the
 * network.
 */
public final class UrlBlockPolicy {

    private UrlBlockPolicy() {
    }

    public static boolean isBlocked(String url) {
        if (url == null) {
            return true;
        }
        String lower = url.trim().toLowerCase(Locale.ROOT);
        if (lower.startsWith("data:") || lower.equals("about:blank")) {
            return false;
        }
        return !lower.startsWith("file:///android_asset/");
    }
}
