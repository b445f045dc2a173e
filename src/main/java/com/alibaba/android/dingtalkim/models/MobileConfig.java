package com.alibaba.android.dingtalkim.models;

import java.util.List;

/**
 * The chat settings of one scene on the phone: which long-click menu items (by menu id) may be
 * offered; null lets every item through.
 */
public class MobileConfig {
    private final List<Integer> longClickMenuWhiteList;

    public MobileConfig(List<Integer> longClickMenuWhiteList) {
        this.longClickMenuWhiteList = longClickMenuWhiteList;
    }

    public List<Integer> getLongClickMenuWhiteList() {
        return longClickMenuWhiteList;
    }
}
