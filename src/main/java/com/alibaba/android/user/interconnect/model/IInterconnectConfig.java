package com.alibaba.android.user.interconnect.model;

/**
 * How an interconnected platform is shown beside a person's org: its colour (as "#RRGGBB"), the
 * media id of its logo and its name.
 */
public interface IInterconnectConfig {
    String getColor();

    String getIcon();

    String getName();
}
