package com.alibaba.android.dingtalk.i18n.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalk.i18n.base.listener.TranslateListener;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.BasePlugin;
import unnamed.PluginManager;
import unnamed.TranslateRequest;

/**
 * The i18n module: translates text through the translation service. The service is remote, so
 * without it a request finishes on the main thread with no result.
 */
@RegisterPlugin("module_i18n")
public class I18nInterface extends BasePlugin {

    public static I18nInterface getInstance() {
        return PluginManager.getInstance().getPlugin(I18nInterface.class);
    }

    /** Translates the request; the listener hears onFinished on the main thread (no result here). */
    public void translate(Activity activity, TranslateRequest request, final TranslateListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinished();
            }
        });
    }
}
