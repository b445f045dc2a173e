package com.alibaba.android.dingtalkim.session.dingkitbar;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The mini-site entries of the DingKit bar on the session page. They come with the server's bar
 * config; here a remote switch of the "im" group says whether that source is offered, off without
 * a stored value.
 */
public final class DingKitMiniSiteSource {
    private static final DingKitMiniSiteSource INSTANCE = new DingKitMiniSiteSource();

    private DingKitMiniSiteSource() {
    }

    public static DingKitMiniSiteSource getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        return GaeaConfigInterface.getInstance().getBoolean("im", "enable_dingkit_mini_site_source_android", false);
    }
}
