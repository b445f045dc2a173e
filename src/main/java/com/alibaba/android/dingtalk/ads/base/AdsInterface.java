package com.alibaba.android.dingtalk.ads.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.Doraemon;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AdsViewObject;
import unnamed.BasePlugin;
import unnamed.PluginManager;

/**
 * The ad slots (red dots and badges of entries, by widget id "ADS_nnnn"). The server decides
 * which slots show; none is reachable, so every slot stays hidden. Hiding a slot (the user saw
 * it) is kept in the "ads_widgets" preferences and told to the slot's listeners at once; a
 * listener hears the slot's state when it registers.
 */
@RegisterPlugin("module_ads")
public class AdsInterface extends BasePlugin {
    private static final String TAG = "AdsInterface";
    private static final String PREFS = "ads_widgets";

    private final Map<String, List<AdsListener<AdsViewObject>>> listeners = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AdsInterface getInterfaceImpl() {
        return PluginManager.getInstance().getPlugin(AdsInterface.class);
    }

    /** Listens to the slot; the listener hears its state now. */
    public void register(String widgetId, AdsListener<AdsViewObject> listener) {
        if (widgetId == null || listener == null) {
            return;
        }
        List<AdsListener<AdsViewObject>> slotListeners;
        synchronized (listeners) {
            slotListeners = listeners.get(widgetId);
            if (slotListeners == null) {
                slotListeners = new CopyOnWriteArrayList<>();
                listeners.put(widgetId, slotListeners);
            }
        }
        if (!slotListeners.contains(listener)) {
            slotListeners.add(listener);
        }
        listener.update(stateOf(widgetId));
    }

    /** Stops telling the slot's listeners. */
    public void unregister(String widgetId) {
        if (widgetId != null) {
            listeners.remove(widgetId);
        }
    }

    /** Hides the slot (or lets it show again) and tells its listeners. */
    public void setWidgetHiden(String widgetId, boolean hidden) {
        if (widgetId == null) {
            return;
        }
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(widgetId, hidden).apply();
        }
        final AdsViewObject state = stateOf(widgetId);
        final List<AdsListener<AdsViewObject>> slotListeners = listeners.get(widgetId);
        if (slotListeners == null) {
            return;
        }
        mainHandler.post(() -> {
            for (AdsListener<AdsViewObject> listener : slotListeners) {
                listener.update(state);
            }
        });
    }

    /** Records a tap on the slot. */
    public void clickStatistics(String widgetId) {
        Log.d(TAG, "click " + widgetId);
    }

    private AdsViewObject stateOf(String widgetId) {
        // Only the server puts a slot on show, so with none reachable a slot stays hidden.
        AdsViewObject state = new AdsViewObject();
        state.setShow(false);
        return state;
    }

    private static SharedPreferences prefs() {
        Context context = Doraemon.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
