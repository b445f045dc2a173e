package com.alibaba.android.dingtalkim.base;

/**
 * Told how far the data of a list page has been fetched (handed to the page that fetches it).
 */
public interface DataFetchProgressCallback {
}
