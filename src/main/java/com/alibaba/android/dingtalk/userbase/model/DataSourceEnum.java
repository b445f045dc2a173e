package com.alibaba.android.dingtalk.userbase.model;

/**
 * Where a fetch may take its data from.
 */
public enum DataSourceEnum {
    /** What this device has stored only. */
    LOCAL,
    /** The server only. */
    RPC,
    /** What this device has stored, else the server. */
    LOCAL_OR_RPC
}
