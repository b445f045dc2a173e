package com.alibaba.android.dingtalkim.base.shortcut.object;

import java.util.List;

/** A chat's toolbar as the server sends it (and this device keeps it): its entries in order. */
public class ToolbarObject {
    public List<ToolbarItemObject> mItems;
}
