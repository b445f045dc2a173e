package com.alibaba.alimei.framework.displayer;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;

/**
 * Told when a displayer's data is loaded, changes or fails to load. Called on the main thread.
 */
public interface DisplayerObserver {
    void onDataChanged();

    void onLoadSuccess();

    void onLoadError(AlimeiSdkException exception);

    void onPreloadSuccess();
}
