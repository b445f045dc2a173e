package unnamed;

import android.text.TextUtils;
import android.util.LruCache;

/** Remembers the media ids worked out for authorized URLs, so a URL is converted once. */
public final class MediaIdCache {
    private static final MediaIdCache INSTANCE = new MediaIdCache();

    private final LruCache<String, String> cache = new LruCache<>(256);

    private MediaIdCache() {
    }

    public static MediaIdCache getInstance() {
        return INSTANCE;
    }

    /** The media id kept for url, or null. */
    public String get(String url) {
        return TextUtils.isEmpty(url) ? null : cache.get(url);
    }

    public void put(String url, String mediaId) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(mediaId)) {
            cache.put(url, mediaId);
        }
    }
}
