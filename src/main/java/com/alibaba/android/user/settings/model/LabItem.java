package com.alibaba.android.user.settings.model;

import android.content.Context;

/**
 * One entry of the settings' lab list: its name and what a tap does.
 */
public abstract class LabItem {
    public final int nameResId;

    public LabItem(int nameResId) {
        this.nameResId = nameResId;
    }

    /** Handles a tap; true when the tap was used. */
    public abstract boolean onItemClick(Context context);
}
