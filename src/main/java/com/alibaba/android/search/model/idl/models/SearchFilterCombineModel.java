package com.alibaba.android.search.model.idl.models;

import java.util.List;

/**
 * Wire model of a named group of filters of one tab (the tab id is sent as text).
 */
public class SearchFilterCombineModel {
    public String name;
    public List<SearchFilterModel> filters;
    public String tabId;
}
