package com.alibaba.android.search.service;

import android.content.Context;

import com.alibaba.android.dingtalk.search.base.model.SearchViewHintObject;
import com.alibaba.doraemon.Doraemon;

import unnamed.R;

/**
 * The campaign hints of the search bar. Campaigns come from the server, which is not reachable
 * here, so the bar shows the default config: the plain search hint, with no campaign behind it.
 */
public final class MarketActivitySearchEntryManager {
    private static final MarketActivitySearchEntryManager INSTANCE = new MarketActivitySearchEntryManager();

    private ActivityConfig defaultConfig;

    private MarketActivitySearchEntryManager() {
    }

    public static MarketActivitySearchEntryManager getInstance() {
        return INSTANCE;
    }

    /** The config shown when no campaign runs; the same instance on every call. */
    public synchronized ActivityConfig getDefaultConfig() {
        if (defaultConfig == null) {
            Context context = Doraemon.getContext();
            defaultConfig = new ActivityConfig(context != null ? context.getString(R.string.global_search) : null);
        }
        return defaultConfig;
    }

    /**
     * A search bar hint of a campaign. type 0 is a plain hint; 2 and 3 open jumpUrl when the hint
     * is tapped with an empty search box (unless a banner is shown); 4 always opens jumpUrl.
     */
    public static class ActivityConfig extends SearchViewHintObject {
        public int type;
        public String jumpUrl;
        public String bannerMediaId;
        /** Whether the hint text itself becomes the query when the search key is pressed. */
        public boolean queryHints;

        public ActivityConfig(String hint) {
            super(hint);
        }

        public boolean hasActivityQueryHints() {
            return queryHints;
        }
    }
}
