package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.doraemon.impl.MediaIdManagerWrapper;
import com.laiwang.protocol.media.MediaIdEncodingException;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Converts between media ids and URLs (through MediaIdManagerWrapper). The conversions to a URL
 * accept a URL too and return it as it is; the checked forms throw MediaIdEncodingException for
 * anything else, the others answer null.
 */
public final class MediaIdUtils {
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;

    private MediaIdUtils() {
    }

    public static boolean isMediaId(String text) {
        return MediaIdManagerWrapper.isMediaIdUri(text);
    }

    public static String toUrl(String mediaId) throws MediaIdEncodingException {
        return MediaIdManagerWrapper.transferToHttpUrl(mediaId);
    }

    public static String getMediaUrl(String mediaId) throws MediaIdEncodingException {
        return MediaIdManagerWrapper.transferToHttpUrl(mediaId);
    }

    public static String toHttpUrl(String mediaId) throws MediaIdEncodingException {
        return MediaIdManagerWrapper.transferToHttpUrl(mediaId);
    }

    public static String resolveUrl(String mediaIdOrUrl) throws MediaIdEncodingException {
        return MediaIdManagerWrapper.transferToHttpUrl(mediaIdOrUrl);
    }

    public static String toImageUrl(String mediaIdOrUrl) throws MediaIdEncodingException {
        return MediaIdManagerWrapper.transferToHttpUrl(mediaIdOrUrl);
    }

    /** The URL the media id names, or null when it names none. */
    public static String mediaIdToUrl(String mediaId) {
        return MediaIdManagerWrapper.convertToUrl(mediaId);
    }

    /** The media id of the URL; a media id is returned as it is. */
    public static String toMediaId(String url) throws MediaIdEncodingException {
        return isMediaId(url) ? url : MediaIdManagerWrapper.transferToMediaIdFromUrl(url);
    }

    /** A media id naming a file on this device, in the media id form; no server knows it. */
    public static String createLocalMediaId(String absolutePath) {
        String payload = "0;0;" + Uri.fromFile(new java.io.File(absolutePath));
        return "@" + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    /** True for a URL whose last path segment (less any extension) is a media id. */
    public static boolean isMediaIdUrl(String url) {
        return mediaIdOf(url) != null;
    }

    /** The media id in the URL's last path segment (less any extension), or null. */
    public static String mediaIdOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        List<String> segments = Uri.parse(url).getPathSegments();
        if (segments.isEmpty()) {
            return null;
        }
        String last = segments.get(segments.size() - 1);
        int dot = last.indexOf('.');
        String id = dot > 0 ? last.substring(0, dot) : last;
        return isMediaId(id) ? id : null;
    }

    /** True for an http(s) URL that carries an authorization parameter for its media. */
    public static boolean isAuthUrl(String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        for (String name : Uri.parse(url).getQueryParameterNames()) {
            if (name.toLowerCase(java.util.Locale.US).contains("auth")) {
                return true;
            }
        }
        return false;
    }
}
