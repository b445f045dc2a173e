package com.alibaba.android.smallwidgte;

/**
 * The home-screen widgets the app offers.
 */
public enum SmallWidgetType {
    FLASH_QUICK_TOOL,
    FLASH_START,
    FLASH_TRANSLATE
}
