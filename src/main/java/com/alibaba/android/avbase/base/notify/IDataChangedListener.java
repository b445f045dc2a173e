package com.alibaba.android.avbase.base.notify;

/**
 * Hears each change of a piece of data, with the new data.
 */
public interface IDataChangedListener<T> {
    void onDataChanged(T data);
}
