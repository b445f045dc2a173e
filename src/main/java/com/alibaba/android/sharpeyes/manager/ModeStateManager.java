package com.alibaba.android.sharpeyes.manager;

import com.alibaba.dingtalk.dock.common.IObservable;

import unnamed.ObservableValue;
import unnamed.UiAnalytics;

public class ModeStateManager {

    public enum AppMode {
        NORMAL,
        SLEEP,
        DO_NOT_DISTURB,
    }

    public final IObservable<AppMode> mode = new ObservableValue<>(AppMode.NORMAL);

    /**
     * Tracks the event on every call, even when the mode is already NORMAL.
     */
    public void resetMode() {
        UiAnalytics.track("sharpeyes_biz_mode_switch");
        mode.set(AppMode.NORMAL);
    }

    public AppMode getMode() {
        return mode.get();
    }
}
