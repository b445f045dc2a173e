package com.alibaba.laiwang.photokit.picker.drag;

/**
 * A list adapter whose items can be selected by dragging a finger across them.
 */
public interface IDragSelectAdapter {
    int getItemCount();

    void setSelected(int position, boolean selected);

    boolean isIndexSelectable(int index);

    boolean isItemSelected(int index);

    int getSelectedCount();

    /** A drag changes many items at once: selection times must stay in drag order. */
    void setBatchMode(boolean enabled);

    /** The items changed by the last stretch of a drag are final. */
    void notifyBatchComplete();

    /** The finger left the list: the drag selection ended. */
    void notifyDragSelectFinished();

    void notifyDragScrolling(boolean scrolling);
}
