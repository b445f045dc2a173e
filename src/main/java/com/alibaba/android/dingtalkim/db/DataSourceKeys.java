package com.alibaba.android.dingtalkim.db;

/**
 * Names of the IM module's data sources in the data source registry.
 */
public final class DataSourceKeys {
    public static final String GROUP_THEME = "im_group_theme";

    private DataSourceKeys() {
    }
}
