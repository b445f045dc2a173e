package com.alibaba.alimei.framework.displayer;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;

/**
 * A displayer observer that does nothing unless a method is overridden.
 */
public abstract class SimpleDisplayerObserver implements DisplayerObserver {
    @Override
    public void onDataChanged() {
    }

    @Override
    public void onLoadSuccess() {
    }

    @Override
    public void onLoadError(AlimeiSdkException exception) {
    }

    @Override
    public void onPreloadSuccess() {
    }
}
