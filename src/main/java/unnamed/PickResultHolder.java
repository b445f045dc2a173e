package unnamed;

import com.alibaba.laiwang.photokit.picker.media.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands picked items between the album editor and the album picker it opens for more: the editor
 * stores its items for the picker to preselect, and the picker leaves its selection here for the
 * editor to take back. Both live in one process, so the items pass in memory.
 */
public final class PickResultHolder {
    /** The held items, or null. */
    public static volatile List<ImageItem> items;
    /** The send-original choice made with the held items, or null when none was made. */
    public static volatile Boolean sendOrigin;

    private PickResultHolder() {
    }

    public static List<ImageItem> getItems() {
        return items;
    }

    public static void setItems(List<ImageItem> picked) {
        items = picked == null ? null : new ArrayList<>(picked);
    }

    /** The same as {@link #setItems}: the editor's items for the picker. */
    public static void store(List<ImageItem> picked) {
        setItems(picked);
    }

    /** The items held for the picker to preselect, or null. */
    public static List<ImageItem> getPickedItems() {
        return items;
    }

    /** The send-original choice made with the held items, or null when none was made. */
    public static Boolean getSendOrigin() {
        return sendOrigin;
    }

    public static void setSendOrigin(boolean value) {
        sendOrigin = value;
    }

    public static void clear() {
        items = null;
        sendOrigin = null;
    }
}
