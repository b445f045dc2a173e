package com.alibaba.android.dingtalk.openapi.user.extensionpoint;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalk.openapi.user.model.SettingMenuObject;

import unnamed.AdsData;

/**
 * A row that a module adds to the settings page (a plug-in of this type): what it shows, its
 * badge, whether it shows now, and what a tap does. The page hands it a context through which the
 * row asks to be refreshed.
 */
public abstract class EpSettingMenu implements View.OnClickListener {

    /** What the settings page offers a row. */
    public interface SettingContext {
        Activity getActivity();

        /** Redraws the row's title, action text and badge. */
        void refreshUnread();
    }

    protected SettingContext settingContext;

    public void setSettingContext(SettingContext context) {
        settingContext = context;
    }

    public boolean isVisible() {
        return true;
    }

    public abstract SettingMenuObject getMenuObject();

    /** The row's badge; null for none. */
    public AdsData getAdsData() {
        return null;
    }
}
