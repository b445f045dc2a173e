package com.alibaba.android.search.model.idl.models;

import java.util.List;

/**
 * Wire model of the recommendations shown on the search home page.
 */
public class RecommendResult {
    public List<FeedItem> itemList;
}
