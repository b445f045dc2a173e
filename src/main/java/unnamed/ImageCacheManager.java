package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the state of images being put into the image cache, by cache key. A key with a state is
 * still pending; updating it to null marks it as cached and forgets it.
 */
public final class ImageCacheManager {
    private static final ImageCacheManager INSTANCE = new ImageCacheManager();

    private final ConcurrentHashMap<String, String> states = new ConcurrentHashMap<>();

    private ImageCacheManager() {
    }

    public static ImageCacheManager getInstance() {
        return INSTANCE;
    }

    /** Sets the state of key; a null state marks the image as cached. A null key is ignored. */
    public void updateCacheState(String key, String state) {
        if (key == null) {
            return;
        }
        if (state == null) {
            states.remove(key);
        } else {
            states.put(key, state);
        }
    }
}
