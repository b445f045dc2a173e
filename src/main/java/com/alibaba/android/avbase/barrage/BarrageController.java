package com.alibaba.android.avbase.barrage;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a live stream's barrage items in arrival order and the adapter that shows them.
 */
public class BarrageController {
    public final List<IBarrageData> items = new ArrayList<>();
    public final BarrageAdapter adapter = new BarrageAdapter();

    public void addItem(IBarrageData item) {
        if (item != null) {
            items.add(item);
        }
    }

    /** The item at the position; null outside the list. */
    public IBarrageData getItem(int position) {
        return position < 0 || position >= items.size() ? null : items.get(position);
    }

    public void setItemLongClickListener(BarrageAdapter.ItemLongClickListener listener) {
        adapter.setItemLongClickListener(listener);
    }
}
