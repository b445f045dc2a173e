package com.alibaba.laiwang.photokit.picker;

import com.alibaba.laiwang.photokit.picker.media.BaseAlbumModel;
import com.alibaba.laiwang.photokit.picker.media.ImageItem;

import java.util.List;

/**
 * Selection helpers shared by the album pages.
 */
public final class Utils {
    private Utils() {
    }

    /**
     * Takes the item out of the selection: deselects it, drops it from the list, numbers the rest
     * again, and tells the model and the listener when given.
     */
    public static void removeSelected(ImageItem item, List<ImageItem> selected, BaseAlbumModel model,
            OnPickListener listener) {
        if (item == null) {
            return;
        }
        item.setSelected(false, System.currentTimeMillis());
        if (selected != null) {
            selected.remove(item);
            for (int i = 0; i < selected.size(); i++) {
                selected.get(i).updateSelected(i);
            }
        }
        if (model != null) {
            model.updateSelection(item);
        }
        if (listener != null) {
            listener.onPickStatusChange(item);
        }
    }
}
