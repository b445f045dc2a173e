package com.alibaba.android.flash.home.fusion.datasource;

/**
 * Where an item of the minutes home list comes from: a minutes task, or a recording of the voice
 * recorder (live or from its history).
 */
public enum FusionType {
    FLASH,
    DINGER,
    DINGER_HISTORY
}
