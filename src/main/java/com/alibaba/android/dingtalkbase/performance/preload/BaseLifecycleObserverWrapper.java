package com.alibaba.android.dingtalkbase.performance.preload;

import androidx.lifecycle.LifecycleObserver;

/**
 * Base of objects that follow a screen's lifecycle: subclasses add the event handlers they need.
 */
public abstract class BaseLifecycleObserverWrapper implements LifecycleObserver {
}
