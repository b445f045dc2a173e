/*
 * Declares the abstract base that Weex page wrappers extend: subclasses supply the butler, key,
 * back, render-status, configuration, activity-result and keep-alive or restore handling. The
 * auto-retry callback setter and the fallback hooks have defaults that do nothing or report no
 * forced fallback, so only subclasses that need them override them.
 */
package com.alibaba.lightapp.runtime.weex;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.lightapp.runtime.miniapp.callback.MiniPageAutoRetryCallback;

import unnamed.WeexPageImplBase;

/**
 * Base for Weex page implementation wrappers.
 */
public abstract class AbsWeexPageImplWrapper extends WeexPageImplBase {
    // Key for disabling the default fallback action.
    public static final String DISABLE_DEFAULT_FALLBACK = "disable_default_fallback";

    public abstract IWeexButler getWXButler();

    public abstract boolean handleKeyDown(int keyCode, KeyEvent event);

    public abstract boolean handleBackPressed();

    public abstract void handleRenderStatusCallback(boolean isSuccess, String errMsg, String url);

    public abstract void handleConfigurationChanged(Configuration newConfig);

    public abstract void handleActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void notifyPageKeepAliveEvent();

    public abstract void notifyPageRestoreEvent(Bundle bundle);

    public abstract boolean isRenderSuccess();

    /**
     * Default ignores the callback; subclasses that support auto retry override it.
     */
    public void setMiniPageAutoRetryCallback(MiniPageAutoRetryCallback miniPageAutoRetryCallback) {
    }

    /**
     * By default no forced fallback is requested.
     */
    public boolean isNeedForceFallback() {
        return false;
    }

    public void handleFallbackAction() {
    }
}
