package com.alibaba.laiwang.photokit.picker.media;

import com.alibaba.laiwang.photokit.imageformat.ImageFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * The media the album picker shows and the items the user selected among it. Subclasses load the
 * media; this class keeps the selection in the order it was made and tells the callback.
 */
public abstract class BaseAlbumModel {

    /** Told when the model's folders or items change or the selection does. */
    public interface LoadAlbumCallback {
        /** The items of a folder changed; action is the folder's id. */
        void onDataUpdate(String action);

        void onChooseStatusChange(ImageItem item);

        /** The folder list is known. */
        void onFoldersInit();
    }

    protected final LoadAlbumCallback callback;
    private final List<ImageItem> selected = new ArrayList<>();
    private int maxSelectCount = 9;

    protected BaseAlbumModel(LoadAlbumCallback callback) {
        this.callback = callback;
    }

    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    /** The selected items, in the order they were selected. */
    public synchronized List<ImageItem> getSelectedItems() {
        return new ArrayList<>(selected);
    }

    /** Adds a selected item to the selection or drops a deselected one, then tells the callback. */
    public void updateSelection(ImageItem item) {
        if (item == null) {
            return;
        }
        synchronized (this) {
            int index = indexOf(item);
            if (item.isSelected()) {
                if (index < 0) {
                    selected.add(item);
                } else {
                    selected.set(index, item);
                }
            } else if (index >= 0) {
                selected.remove(index);
            }
        }
        if (callback != null) {
            callback.onChooseStatusChange(item);
        }
    }

    public synchronized void clearSelection() {
        for (ImageItem item : selected) {
            item.setSelected(false, System.currentTimeMillis());
        }
        selected.clear();
    }

    /** Whether the item's picture needs converting before it is sent (HEIF). */
    public static boolean needsConversion(ImageItem item) {
        return item != null && item.isImage() && item.getImageFormat() == ImageFormat.HEIF;
    }

    private int indexOf(ImageItem item) {
        for (int i = 0; i < selected.size(); i++) {
            ImageItem other = selected.get(i);
            if (other == item || (other.getType() == item.getType() && other.getContentPath() != null
                    && other.getContentPath().equals(item.getContentPath()))) {
                return i;
            }
        }
        return -1;
    }

    public abstract void release();
}
