package com.alibaba.android.avbase.barrage;

import android.view.View;

/**
 * Shows barrage items in a list; long presses on items go to the listener set on it.
 */
public class BarrageAdapter {

    /** Hears long presses on barrage items; returns whether it handled the press. */
    public interface ItemLongClickListener {
        boolean onItemLongClickListener(View view, int position);
    }

    public ItemLongClickListener itemLongClickListener;

    public void setItemLongClickListener(ItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /** Hands a long press on the item at the position to the listener; false when none is set. */
    public boolean onItemLongClick(View view, int position) {
        return itemLongClickListener != null && itemLongClickListener.onItemLongClickListener(view, position);
    }
}
