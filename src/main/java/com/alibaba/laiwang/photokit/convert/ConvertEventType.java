package com.alibaba.laiwang.photokit.convert;

/**
 * The outcome of converting one picture to another encoding.
 */
public enum ConvertEventType {
    COMPLETED,
    FAIL,
    CANCEL
}
