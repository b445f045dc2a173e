package unnamed;

import com.alibaba.laiwang.photokit.browser.PhotoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The pictures a page hands to the photo browser, kept under a key while the browser reads them
 * (a fetcher only carries the key).
 */
public final class PhotoObjectStore {
    private static final Map<String, List<PhotoObject>> OBJECTS = new ConcurrentHashMap<>();

    private PhotoObjectStore() {
    }

    public static void putObjects(String key, List<PhotoObject> objects) {
        if (key != null) {
            OBJECTS.put(key, objects == null ? new ArrayList<PhotoObject>() : new ArrayList<>(objects));
        }
    }

    /** The pictures kept under the key; empty when none are. */
    public static List<PhotoObject> getObjects(String key) {
        List<PhotoObject> objects = key == null ? null : OBJECTS.get(key);
        return objects == null ? new ArrayList<PhotoObject>() : new ArrayList<>(objects);
    }
}
