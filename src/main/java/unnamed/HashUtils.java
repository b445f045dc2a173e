package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.impl.MediaIdManagerWrapper;
import com.laiwang.protocol.media.MediaIdEncodingException;

/**
 * Media ids and the URLs they name, without exceptions: a media id turns into its URL, a URL (or
 * anything that is not a media id) stays as it is, and the image a media id names carries its
 * pixel size.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static boolean isMediaId(String text) {
        return MediaIdManagerWrapper.isMediaIdUri(text);
    }

    /** The URL the media id names; other text is returned unchanged. */
    public static String toHttpUrl(String mediaIdOrUrl) {
        if (!isMediaId(mediaIdOrUrl)) {
            return mediaIdOrUrl;
        }
        String url = MediaIdManagerWrapper.convertToUrl(mediaIdOrUrl);
        return url != null ? url : mediaIdOrUrl;
    }

    public static String toUrl(String mediaIdOrUrl) {
        return toHttpUrl(mediaIdOrUrl);
    }

    public static String getMediaUrl(String mediaIdOrUrl) {
        return toHttpUrl(mediaIdOrUrl);
    }

    public static String resolveImageUrl(String mediaIdOrUrl) {
        return toHttpUrl(mediaIdOrUrl);
    }

    public static String decode(String mediaIdOrUrl) {
        return toHttpUrl(mediaIdOrUrl);
    }

    public static String hash(String mediaIdOrUrl) {
        return toHttpUrl(mediaIdOrUrl);
    }

    public static String hashOf(String mediaIdOrUrl) {
        return toHttpUrl(mediaIdOrUrl);
    }

    public static String digest(String mediaIdOrUrl) {
        return toHttpUrl(mediaIdOrUrl);
    }

    /** The media id of a URL; a media id stays as it is; null for anything else. */
    public static String toMediaId(String url) {
        if (TextUtils.isEmpty(url) || isMediaId(url)) {
            return url;
        }
        try {
            return MediaIdManagerWrapper.transferToMediaIdFromUrl(url);
        } catch (MediaIdEncodingException e) {
            return null;
        }
    }

    /** The image a media id (or URL) names; null for anything else. */
    public static ImageInfo parseImageInfo(String mediaIdOrUrl) {
        if (TextUtils.isEmpty(mediaIdOrUrl)) {
            return null;
        }
        if (!isMediaId(mediaIdOrUrl)) {
            return mediaIdOrUrl.startsWith("http") || mediaIdOrUrl.startsWith("file:")
                    ? new ImageInfo(mediaIdOrUrl, 0, 0) : null;
        }
        try {
            return MediaIdManagerWrapper.transferToMediaIdObj(mediaIdOrUrl);
        } catch (MediaIdEncodingException e) {
            return null;
        }
    }

    public static ImageInfo getImageInfo(String mediaIdOrUrl) {
        return parseImageInfo(mediaIdOrUrl);
    }
}
