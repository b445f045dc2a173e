package com.alibaba.android.search.model.idl.models;

import java.util.Map;

/**
 * Wire model of a tab of the search page. Numbers come as text: the item type, the tab id, the
 * icon position (0 left, 1 right), the action (1 opens url instead of switching), whether the tab
 * searches without a keyword and whether it is folded into "more" (1 each).
 */
public class SearchTabModel {
    public String itemType;
    public String tabId;
    public String name;
    public Map<String, String> langNames;
    public String lightIcon;
    public String darkIcon;
    public String url;
    public String position;
    public String action;
    public String searchWithoutKeyword;
    public String unfold;
}
