package com.alibaba.lightapp.runtime.miniapp.callback;

/**
 * Given to a Weex page implementation that loads a failed mini page again by itself; the
 * implementations that retry tell it.
 */
public interface MiniPageAutoRetryCallback {
}
