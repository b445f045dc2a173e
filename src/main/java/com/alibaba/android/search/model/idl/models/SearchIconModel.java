package com.alibaba.android.search.model.idl.models;

/**
 * Wire model of a small icon of a search result: the icon of the light and of the dark theme, each
 * a media id or URL.
 */
public class SearchIconModel {
    public String lightIcon;
    public String darkIcon;
}
