package unnamed;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Short hex keys for a page and for its host, as stored by the blank-page recovery limits. A
 * page's key also covers the web cache it is served from; neither key keeps the URL readable.
 * Null when the URL has no scheme or host.
 */
public final class UrlKeys {
    private static final int KEY_LENGTH = 32;

    private UrlKeys() {
    }

    /** The page: cache directory, scheme, host, port and path (not the query or fragment). */
    public static String originKey(String webCacheDirectory, String url) {
        URI uri = parse(url);
        if (uri == null) {
            return null;
        }
        String page = uri.getScheme().toLowerCase(Locale.US) + "://" + uri.getHost().toLowerCase(Locale.US)
                + ":" + uri.getPort() + (uri.getRawPath() == null ? "" : uri.getRawPath());
        return hash((webCacheDirectory == null ? "" : webCacheDirectory) + "|" + page);
    }

    public static String hostKey(String url) {
        URI uri = parse(url);
        return uri == null ? null : hash(uri.getHost().toLowerCase(Locale.US));
    }

    private static URI parse(String url) {
        if (url == null) {
            return null;
        }
        try {
            URI uri = new URI(url);
            return uri.getScheme() == null || uri.getHost() == null ? null : uri;
        } catch (URISyntaxException e) {
            return null;
        }
    }

    private static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.substring(0, KEY_LENGTH);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
