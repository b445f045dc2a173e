package com.alibaba.android.rimet.realm.config.open;

/**
 * A value the client reports in the realm's open config, under its key. The handler answers the
 * value now, and again before and after the realm's config is updated (with the update's time).
 */
public interface OpenConfigHandler {
    String getKey();

    String getValue();

    String onPreConfigUpdate(long lastUpdateTime);

    String onAfterConfigUpdate(long lastUpdateTime);
}
