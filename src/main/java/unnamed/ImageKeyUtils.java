package unnamed;

import com.alibaba.laiwang.photokit.picker.media.ImageItem;

/**
 * The key that names one media item of the album across copies of it: its kind and its path, so
 * an item rebuilt from a snapshot still matches the one the grid shows.
 */
public final class ImageKeyUtils {
    private ImageKeyUtils() {
    }

    public static String getKey(ImageItem item) {
        if (item == null) {
            return "";
        }
        String path = item.getContentPath();
        if (path == null || path.isEmpty()) {
            path = item.getLocalUrl();
        }
        return item.getType() + ":" + (path == null ? "" : path);
    }

    public static String keyOf(ImageItem item) {
        return getKey(item);
    }
}
