package com.alibaba.android.rimet.realm.model;

import java.util.List;

/**
 * The banners the exclusive (realm) home shows above the conversation list: their source (1 a
 * trial resource, 2 operation tasks), the resource or the org they belong to, and the items.
 */
public class ExclusiveBannerData {
    public int source;
    public long resourceId;
    public long orgId;
    public List<ExclusiveBannerItem> items;
}
