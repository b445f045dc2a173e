package com.alibaba.dingtalk.im.openservice.extensionpoint;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import unnamed.BasePlugin;
import unnamed.EntrySetting;

/**
 * Extension point for an entry of the quick-tools bar above the session list. The bar gives each
 * entry a host, asks it how it looks (its {@link EntrySetting}) in the width mode it tries, and
 * tells it when it is tapped, shown and destroyed.
 */
public abstract class EpHomeEntrance extends BasePlugin {

    /** How much room the bar gives an entry: NORMAL first, NARROW when the entries do not fit. */
    public enum WidthCalculateMode {
        NORMAL,
        NARROW
    }

    /** The bar side: lays the entries out again and gives access to its page. */
    public interface Host {

        void refresh();

        Fragment getSessionFragment();

        Activity getActivity();
    }

    private Host host;
    private WidthCalculateMode widthMode = WidthCalculateMode.NORMAL;

    public void setHost(Host host) {
        this.host = host;
    }

    public Host getHost() {
        return host;
    }

    /** How the entry looks now: title, icon, badge. */
    public abstract EntrySetting getEntranceItem();

    public abstract void onClick(View view);

    /** Whether the entry wants a place in the bar; true unless the entry says otherwise. */
    public boolean isVisible() {
        return true;
    }

    public void notifyWidthModeChange(WidthCalculateMode mode) {
        if (mode != null) {
            widthMode = mode;
        }
    }

    public WidthCalculateMode getWidthMode() {
        return widthMode;
    }

    /** The entry's view is on screen after a layout pass. */
    public void onShow(View view) {
    }

    public void destroy() {
        host = null;
    }
}
