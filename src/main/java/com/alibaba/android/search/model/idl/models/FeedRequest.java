package com.alibaba.android.search.model.idl.models;

import java.util.Map;

/**
 * Wire model of a request on the search home feed: the tab, the sections concerned with the
 * version the client holds of each, and the domain the client searches in.
 */
public class FeedRequest {
    public Integer tabType;
    public Map<String, String> sectVersions;
    public String domain;
}
