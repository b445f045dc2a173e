package com.alibaba.android.dingtalkim.categoryv3;

import unnamed.SessionTabItem;

/** Told when a category row (not a group header) of the side panel is tapped. */
public interface ConvGroupItemClickListener {
    void onItemClick(SessionTabItem tab);
}
