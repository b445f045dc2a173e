package com.alibaba.android.user.contact.homepage.v3.ads;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdsViewObject;

/**
 * Keeps the state of a page's ad slots (by widget id) and tells the page's listener when a slot
 * changes.
 */
public abstract class BaseMultiAdsManager {

    /** Hears a slot of the page change. */
    public interface OnAdsChangeListener {
        void onAdsChanged(String widgetId);
    }

    protected final Map<String, AdsViewObject> mViewObjectMap = new ConcurrentHashMap<>();
    protected OnAdsChangeListener mAdsChangeListener;

    /** The slot's state to show, or null when nothing shows. */
    public abstract AdsViewObject getViewObject(String widgetId);

    public abstract void registerAds(List<String> widgetIds);

    public abstract void unregisterAds(List<String> widgetIds);

    public abstract void setWidgetHidden(String widgetId, boolean hidden);

    public void setAdsChangeListener(OnAdsChangeListener listener) {
        mAdsChangeListener = listener;
    }

    /** Tells the listener that the slot changed. */
    protected void notifyWidgetUpdated(String widgetId) {
        OnAdsChangeListener listener = mAdsChangeListener;
        if (listener != null) {
            listener.onAdsChanged(widgetId);
        }
    }
}
