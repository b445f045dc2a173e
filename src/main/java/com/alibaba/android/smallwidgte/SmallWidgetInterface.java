package com.alibaba.android.smallwidgte;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.wukong.Callback;

import unnamed.AddWidgetRequest;
import unnamed.AppContextHolder;
import unnamed.BasePlugin;
import unnamed.PluginManager;

/**
 * Home-screen widgets: asks the launcher to pin the widget of a type. The callback hears false
 * or an error on the main thread: "pin_shortcut_denied" when the launcher does not let apps pin
 * widgets, "widget_unsupported" when this build has no widget of the type.
 */
@RegisterPlugin("module_smallwidget")
public class SmallWidgetInterface extends BasePlugin {
    public static final String ERROR_PIN_DENIED = "pin_shortcut_denied";
    public static final String ERROR_UNSUPPORTED = "widget_unsupported";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SmallWidgetInterface() {
    }

    public SmallWidgetInterface(boolean manual) {
        super(manual);
    }

    public static SmallWidgetInterface getInstance() {
        return PluginManager.getInstance().getPlugin(SmallWidgetInterface.class);
    }

    public void installSmallWidget(AddWidgetRequest request, Callback<Boolean> callback) {
        if (callback == null) {
            return;
        }
        Context context = AppContextHolder.getAppContext();
        if (request == null || request.getWidgetType() == null) {
            mainHandler.post(() -> callback.onSuccess(false));
            return;
        }
        boolean pinSupported = context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported();
        if (!pinSupported) {
            mainHandler.post(() -> callback.onException(ERROR_PIN_DENIED, "the launcher cannot pin widgets"));
            return;
        }
        // No widget provider is declared in this build, so no widget can be pinned.
        mainHandler.post(() -> callback.onException(ERROR_UNSUPPORTED,
                "no widget of type " + request.getWidgetType()));
    }
}
