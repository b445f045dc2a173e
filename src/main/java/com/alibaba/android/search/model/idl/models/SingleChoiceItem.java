package com.alibaba.android.search.model.idl.models;

import java.util.Map;

/**
 * Wire model of one option of a filter group: the value sent back when it is chosen, its names by
 * language and an optional icon (a media id or URL).
 */
public class SingleChoiceItem {
    public String value;
    public Map<String, String> name;
    public String icon;
}
