package com.alibaba.android.dingtalkim.filter;

/**
 * Decides which items of a list are kept (a menu's entries, for instance). The context the items
 * are shown in is handed over before the items are asked about.
 *
 * @param <T> the items
 * @param <K> the context
 */
public interface IFilter<T, K> {

    /** True keeps the item, false drops it. */
    boolean filter(T item);

    void resetContext(K context);
}
