package unnamed;

import com.alibaba.laiwang.photokit.picker.PhotoPickResult;

import org.json.JSONObject;

import java.util.List;

/** Describes the pictures picked from the album for the message that sends them. */
public final class ImageAlbumUtils {
    private ImageAlbumUtils() {
    }

    /** The picked pictures as JSON, original URL to local path; null for none. */
    public static String toAlbumMapString(List<PhotoPickResult> results) {
        if (results == null || results.isEmpty()) {
            return null;
        }
        JSONObject map = new JSONObject();
        for (PhotoPickResult result : results) {
            if (result == null) {
                continue;
            }
            String key = result.originUrl != null ? result.originUrl : result.url;
            if (key != null) {
                try {
                    map.put(key, result.localUrl == null ? "" : result.localUrl);
                } catch (Exception ignored) {
                    // keys are never null here
                }
            }
        }
        return map.toString();
    }
}
