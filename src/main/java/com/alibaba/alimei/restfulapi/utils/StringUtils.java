package com.alibaba.alimei.restfulapi.utils;

import unnamed.LogJoiner;

/**
 * String helpers of the mail SDK.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** The parts one after another; a null part is written as "null". */
    public static String getAppendString(String... parts) {
        return LogJoiner.join(parts);
    }
}
