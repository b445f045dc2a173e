/*
 * Feed section for the UPGRADED_LINE renderer at position 0: young layout, style 0, upgrade visual
 * and the upgrade background drawable. FeedSectionFactory may then overwrite the style and flags
 * from the spec.
 */
package com.alibaba.android.search.widget.feed;

import android.content.Context;

import com.alibaba.android.search.widget.HomePageFeedSection;

import unnamed.R;

/**
 * pos 0 升级版 Feed section。
 */
public final class SearchHomeYoungFeedSection extends HomePageFeedSection {

    public SearchHomeYoungFeedSection(Context context) {
        super(context, R.layout.weight_search_home_feed_section_young);
        setStyle(0);
        setPanelUpgradeVisual(true);
        setSectionBackground(R.drawable.bg_search_home_feed_section_upgrade);
    }
}
