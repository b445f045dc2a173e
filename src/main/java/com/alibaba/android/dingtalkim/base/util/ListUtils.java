package com.alibaba.android.dingtalkim.base.util;

import java.util.Collection;

/**
 * Null-safe checks on lists and other collections for the IM module.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /** True when the collection is null or holds nothing. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
