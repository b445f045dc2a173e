package com.alibaba.android.search.model.idl;

/**
 * What a refresh of a home feed section was asked for: the tab and the org (as text).
 */
public class RefreshFeedSectionParam {
    public int tabType;
    public String orgId;
}
