/*
 * Keeps two red-dot flags for two ad slots and notifies listeners whenever a flag actually
 * changes. Ad listeners registered when the lazily created singleton is built feed these flags.
 * Per-type listeners are told the type and its new state, while tab listeners are told the
 * combined hasRedDot result. The flags are changed in setShowRedDot: ad callbacks reach it without
 * writing back to the ad widget, and other callers can pass updateAds to also show or hide the
 * widget. The listener lists are copy-on-write, so adding or removing while a notification loop
 * runs is allowed.
 */
package com.alibaba.dingtalk.cspace.managers;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalk.ads.base.AdsListener;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.SpaceLogger;
import unnamed.CollectionUtils4;
import unnamed.DeviceUtils2;
import unnamed.AdsViewObject;

public class RedDotManager {
    public static volatile RedDotManager instance;
    public boolean adsCreateShown;
    public boolean adsKnowledgeShown;
    public List<RedDotChangeListener> redDotListeners;
    public List<SpaceInterface.TabRedDotChangeListener> tabRedDotListeners;

    public interface RedDotChangeListener {
        void onRedDotShowChanged(String type, boolean show);
    }

    public static RedDotManager getInstance() {
        if (instance == null) {
            synchronized (RedDotManager.class) {
                if (instance == null) {
                    instance = new RedDotManager();
                }
            }
        }
        return instance;
    }

    private RedDotManager() {
        this.redDotListeners = new CopyOnWriteArrayList<>();
        this.tabRedDotListeners = new CopyOnWriteArrayList<>();
        // Registering from the constructor means the ad listeners are registered once, on the
        // first getInstance call.
        registerAdsListeners();
    }

    public final void registerAdsListeners() {
        AdsListener<AdsViewObject> createListener = new AdsListener<AdsViewObject>() {
            @Override
            public void update(AdsViewObject adsViewObject) {
                RedDotManager redDotManager = RedDotManager.this;
                // A null view object counts as no red dot. updateAds is false because this state
                // came from the ads side, so it is only recorded and not pushed back through
                // setWidgetHiden.
                redDotManager.setShowRedDot("type_ads_create", adsViewObject != null && adsViewObject.isShowRedDot(), false);
            }
        };
        AdsInterface.getInterfaceImpl().register("ADS_0091", createListener);
        AdsListener<AdsViewObject> knowledgeListener = new AdsListener<AdsViewObject>() {
            @Override
            public void update(AdsViewObject adsViewObject) {
                RedDotManager redDotManager = RedDotManager.this;
                redDotManager.setShowRedDot("type_ads_knowledge", adsViewObject != null && adsViewObject.isShowRedDot(), false);
            }
        };
        AdsInterface.getInterfaceImpl().register("ADS_0092", knowledgeListener);
    }

    public void setShowRedDot(String type, boolean show, boolean updateAds) {
        SpaceLogger.debug("[RedDotManager]setShowRedDot type:%s, show:%b, updateAds:%b", type, Boolean.valueOf(show), Boolean.valueOf(updateAds));
        // changed stays false for any other type, so an unknown type stores nothing and notifies
        // no one.
        boolean changed = false;
        if (TextUtils.equals(type, "type_ads_create")) {
            // Only a real transition notifies: with adsCreateShown false, show=true sets changed,
            // and a second identical call finds no difference and stays silent.
            changed = this.adsCreateShown != show;
            this.adsCreateShown = show;
            if (updateAds) {
                // setWidgetHiden takes the opposite sense, so show=true passes false.
                AdsInterface.getInterfaceImpl().setWidgetHiden("ADS_0091", !show);
            }
        } else if (TextUtils.equals(type, "type_ads_knowledge")) {
            changed = this.adsKnowledgeShown != show;
            this.adsKnowledgeShown = show;
            if (updateAds) {
                AdsInterface.getInterfaceImpl().setWidgetHiden("ADS_0092", !show);
            }
        }
        if (changed) {
            notifyRedDotChanged(type, show);
        }
    }

    public final void notifyRedDotChanged(String type, boolean show) {
        if (!CollectionUtils4.isEmpty(this.redDotListeners)) {
            for (RedDotChangeListener redDotChangeListener : this.redDotListeners) {
                if (redDotChangeListener != null) {
                    redDotChangeListener.onRedDotShowChanged(type, show);
                }
            }
        }
        if (!CollectionUtils4.isEmpty(this.tabRedDotListeners)) {
            for (SpaceInterface.TabRedDotChangeListener tabRedDotChangeListener : this.tabRedDotListeners) {
                if (tabRedDotChangeListener != null) {
                    // hasRedDot is recomputed for each tab listener, so every one gets the
                    // combined state rather than just the type that changed.
                    tabRedDotChangeListener.onTabRedDotChanged(hasRedDot());
                }
            }
        }
    }

    public void addTabRedDotListener(SpaceInterface.TabRedDotChangeListener tabRedDotChangeListener) {
        this.tabRedDotListeners.add(tabRedDotChangeListener);
    }

    public void removeTabRedDotListener(SpaceInterface.TabRedDotChangeListener tabRedDotChangeListener) {
        this.tabRedDotListeners.remove(tabRedDotChangeListener);
    }

    public boolean hasRedDot() {
        // When the device check reports red dots off, the result is false whatever the stored
        // flags hold.
        if (!DeviceUtils2.isRedDotEnabled()) {
            return false;
        }
        return (isValidType("type_ads_create") && this.adsCreateShown)
                || (isValidType("type_ads_knowledge") && this.adsKnowledgeShown);
    }

    /**
     * Accepts only the two type strings that setShowRedDot handles; any other string gives false.
     */
    public final boolean isValidType(String type) {
        switch (type) {
            case "type_ads_create":
            case "type_ads_knowledge":
                return true;
            default:
                return false;
        }
    }
}
