package com.alibaba.android.search.model.idl.models;

import java.util.Map;

/**
 * Wire model of a search category entry: its item type, names by language, icons of the light and
 * dark theme, the lowest client version that shows it and its link.
 */
public class SearchEntryModel {
    public String type;
    public Map<String, String> name;
    public String lightIcon;
    public String darkIcon;
    public String version;
    public String url;
}
