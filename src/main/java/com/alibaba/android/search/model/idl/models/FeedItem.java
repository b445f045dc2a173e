package com.alibaba.android.search.model.idl.models;

import java.util.Map;

/**
 * Wire model of one item of a search home feed section: its id, kind, title, link, picture and
 * the log fields the server sends along.
 */
public class FeedItem {
    public String id;
    public Integer type;
    public String title;
    public String url;
    public String pic;
    public Map<String, String> logMap;
}
