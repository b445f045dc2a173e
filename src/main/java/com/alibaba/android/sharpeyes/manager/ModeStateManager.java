/*
 * Holds the app mode in an observable that starts at NORMAL; resetMode records an analytics event
 * and then sets NORMAL again.
 */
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

    public final IObservable<AppMode> appMode = new ObservableValue<>(AppMode.NORMAL);

    public void resetMode() {
        UiAnalytics.track("sharpeyes_biz_mode_switch");
        appMode.set(AppMode.NORMAL);
    }

    public AppMode getMode() {
        return appMode.get();
    }
}
