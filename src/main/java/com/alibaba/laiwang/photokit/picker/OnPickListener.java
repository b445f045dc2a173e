package com.alibaba.laiwang.photokit.picker;

import com.alibaba.laiwang.photokit.picker.media.ImageItem;

import java.util.List;

/**
 * The page that hosts an album picker: told when items are picked or unpicked, when the user
 * wants to preview items and when the user opens the smart album search.
 */
public interface OnPickListener {

    /** How the preview page opens: among all items to pick more, or over the picked ones only. */
    enum PickMode {
        Pick(0),
        Preview(1);

        public final int code;

        PickMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static PickMode fromCode(int code) {
            return code == Preview.code ? Preview : Pick;
        }
    }

    void onPickStatusChange(ImageItem item);

    void onPreviewClick(List<ImageItem> items, List<ImageItem> selectedItems, int currentIndex, PickMode mode);

    void onSearch();
}
