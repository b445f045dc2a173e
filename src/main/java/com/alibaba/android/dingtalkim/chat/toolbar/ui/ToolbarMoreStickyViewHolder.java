package com.alibaba.android.dingtalkim.chat.toolbar.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarItemObject;

/**
 * The copy of the toolbar's "more" entry that sticks to the toolbar's end while the real one is
 * scrolled out of view; a tap on it is handled as a tap on the entry.
 */
public class ToolbarMoreStickyViewHolder extends ToolbarViewHolder {
    private final ToolbarAdapter adapter;

    public ToolbarMoreStickyViewHolder(ToolbarAdapter adapter, @NonNull View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    public void setOnMoreClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public void bind(ToolbarItemObject item) {
        int position = adapter == null ? -1 : adapter.indexOf(item);
        bind(item, position, adapter == null ? null : adapter.getNumber(item), adapter == null ? null : adapter.getStatus(item));
    }

    /** Back to the entry's own background (after an immersive one). */
    public void resetBackground(ToolbarItemObject item) {
        itemView.setBackgroundResource(unnamed.R.drawable.im_toolbar_item_bg);
    }
}
