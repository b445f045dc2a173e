/*
 * Keeps the app-wide low-power state in a single shared instance: the selectable intervals, a
 * default interval, an in-low-power flag and when that flag was last set. The persisted mode lives
 * in the default SharedPreferences under sp_low_power_mode. Construction seeds intervals 5, 15 and
 * 30 with default 15, registers a lifecycle listener that clears the flag each time the app comes
 * to the foreground, then reloads the intervals from an embedded JSON setting. enterLowPowerMode
 * sets the flag and stamps the time; foregrounding clears the flag but leaves the timestamp.
 */
package com.alibaba.android.dingtalkbase.settings;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.JsonUtils;
import unnamed.ResourceUtils;

public class LowPowerSettingsManager {
    public static final String SP_LOW_POWER_MODE = "sp_low_power_mode";
    public static final String TAG = "LowPowerSettingsManager";
    /**
     * Static hook checked by every outer-class method except exitLowPower and the constructor:
     * when InstrumentAPI.support reports it handles that method's id, the call goes to
     * surgeon$dispatch and the method's own body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    /**
     * SystemClock.elapsedRealtime in milliseconds at the last enterLowPowerMode; null until then,
     * and not reset when low power is left.
     */
    public Long enterTime;
    public APPStateListener appStateListener;
    /**
     * Minutes value; setLowPowerEnabled(true) persists it multiplied by 60.
     */
    public int defaultInterval;
    public boolean inLowPowerMode;
    /**
     * Mutated in place by resetIntervals and the constructor; getIntervals hands out this same
     * list.
     */
    public List<Integer> intervals;

    /**
     * fastjson-mapped shape of the embedded setting; both fields hold numbers as strings that the
     * manager parses into ints.
     */
    public static class LowPowerSetting implements Serializable {
        @JSONField(name = "defaultInterval")
        public String defaultInterval;
        private static final long serialVersionUID = -6178977552012089101L;
        @JSONField(name = "intervals")
        public List<String> intervals;

        public LowPowerSetting() {
            this.intervals = new ArrayList();
            this.defaultInterval = null;
        }

        /**
         * intervals ends up as the caller's own list, so later changes to that list show here.
         */
        public LowPowerSetting(List<String> intervals, String defaultInterval) {
            this.intervals = new ArrayList();
            this.intervals = intervals;
            this.defaultInterval = defaultInterval;
        }
    }

    /**
     * Holder idiom: INSTANCE is built on first access to this class, and JVM class initialisation
     * makes that happen once even across threads.
     */
    public static class InstanceHolder {
        public static final LowPowerSettingsManager INSTANCE = new LowPowerSettingsManager();

        private InstanceHolder() {
        }

        public static LowPowerSettingsManager get() {
            return INSTANCE;
        }
    }

    /**
     * Writes "[type]content" to AppLogger under "lowpower". For example, log(TAG, "x") yields
     * "[LowPowerSettingsManager]x". When Doraemon's running mode is 1 it also goes to logcat at
     * error level.
     */
    public static void log(String type, String content) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1497184522")) {
            surgeon.surgeon$dispatch("1497184522", new Object[]{type, content});
            return;
        }
        AppLogger.log("lowpower", type, String.format("[%s]%s", new Object[]{type, content}));
        if (Doraemon.getRunningMode() == 1) {
            Log.e("AppStatusTracker", String.format("[%s]%s", new Object[]{type, content}));
        }
    }

    private LowPowerSettingsManager() {
        this.intervals = new ArrayList();
        this.defaultInterval = 15;
        this.enterTime = null;
        this.inLowPowerMode = false;
        this.appStateListener = new APPStateListener() {
            private static transient ISurgeon $surgeonFlag;

            public void onEnterForeground() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "516979322")) {
                    surgeon.surgeon$dispatch("516979322", new Object[]{this});
                    return;
                }
                // Returning to the foreground always leaves low-power mode.
                LowPowerSettingsManager.exitLowPower(LowPowerSettingsManager.this);
                LowPowerSettingsManager.log(LowPowerSettingsManager.TAG, "exitLowPowerMode");
            }

            // Has no local action; only the hook may do something here.
            public void onEnterBackground() {
                ISurgeon surgeon = $surgeonFlag;
                if (InstrumentAPI.support(surgeon, "-111181137")) {
                    surgeon.surgeon$dispatch("-111181137", new Object[]{this});
                }
            }
        };
        // Defaults go in first so they stay in force if the JSON step below returns early or
        // yields no intervals.
        resetIntervals();
        ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).registerAppStateListener(this.appStateListener);
        if (TextUtils.isEmpty("{\"defaultInterval\":\"15\",\"intervals\":[\"5\",\"15\",\"30\"]}")) {
            log(TAG, "low power setting is empty");
            return;
        }
        // With this string the parse gives intervals ["5","15","30"] and default "15".
        LowPowerSetting lowPowerSetting = JsonUtils.parseObject("{\"defaultInterval\":\"15\",\"intervals\":[\"5\",\"15\",\"30\"]}", LowPowerSetting.class);
        if (lowPowerSetting == null) {
            log(TAG, "lowPowerSetting is null");
            return;
        }
        List<String> intervals = lowPowerSetting.intervals;
        String defaultInterval = lowPowerSetting.defaultInterval;
        // Only a non-empty list replaces the defaults. A non-numeric entry makes parseInt throw
        // NumberFormatException out of the constructor and so out of instance creation.
        if (intervals.size() > 0) {
            this.intervals.clear();
            for (String s : intervals) {
                this.intervals.add(Integer.valueOf(Integer.parseInt(s)));
            }
            // Matches by string, so "15" matches but "015" would not. A null or unmatched default
            // falls back to the first interval; with the values above, 15 matches.
            if (intervals.contains(defaultInterval)) {
                this.defaultInterval = Integer.parseInt(defaultInterval);
            } else {
                log(TAG, "defaultInterval is not in intervals");
                this.defaultInterval = Integer.parseInt(intervals.get(0));
            }
        } else {
            // The defaults from resetIntervals stay: 5, 15 and 30, with 15 as default.
            log(TAG, "intervals size is 0");
        }
    }

    /**
     * Clears only the flag; enterTime keeps its last value.
     */
    public static void exitLowPower(LowPowerSettingsManager manager) {
        manager.clearLowPowerFlag();
    }

    public static LowPowerSettingsManager getInstance() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "2074839023") ? (LowPowerSettingsManager) surgeon.surgeon$dispatch("2074839023", new Object[0]) : InstanceHolder.get();
    }

    public static boolean isLowPowerSupported() {
        ISurgeon surgeon = $surgeonFlag;
        // Reports true unless the hook answers otherwise.
        return InstrumentAPI.support(surgeon, "-694283793") ? ((Boolean) surgeon.surgeon$dispatch("-694283793", new Object[0])).booleanValue() : true;
    }

    public final void recordEnterTime() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "938623374")) {
            surgeon.surgeon$dispatch("938623374", new Object[]{this});
            return;
        }
        // elapsedRealtime counts from boot including deep sleep and ignores wall-clock changes, so
        // differences against it measure real time spent.
        this.enterTime = Long.valueOf(SystemClock.elapsedRealtime());
    }

    public Long getEnterTime() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1267356076") ? (Long) surgeon.surgeon$dispatch("1267356076", new Object[]{this}) : this.enterTime;
    }

    public final void resetIntervals() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-547772143")) {
            surgeon.surgeon$dispatch("-547772143", new Object[]{this});
            return;
        }
        // Clears before adding so repeated calls never duplicate entries; also restores the
        // default of 15.
        this.intervals.clear();
        this.intervals.add(Integer.valueOf(5));
        this.intervals.add(Integer.valueOf(15));
        this.intervals.add(Integer.valueOf(30));
        this.defaultInterval = 15;
    }

    public final List<Integer> getIntervals() {
        ISurgeon surgeon = $surgeonFlag;
        // Returns the live list, so a caller's edits change the manager's intervals.
        return InstrumentAPI.support(surgeon, "-368555556") ? (List) surgeon.surgeon$dispatch("-368555556", new Object[]{this}) : this.intervals;
    }

    public final void clearLowPowerFlag() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-2051748529")) {
            surgeon.surgeon$dispatch("-2051748529", new Object[]{this});
            return;
        }
        this.inLowPowerMode = false;
    }

    public boolean isInLowPowerMode() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "-526075957") ? ((Boolean) surgeon.surgeon$dispatch("-526075957", new Object[]{this})).booleanValue() : this.inLowPowerMode;
    }

    public boolean isLowPowerEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        // Enabled means the stored value is above 1. A missing key reads as 1, giving false; after
        // setLowPowerEnabled(true) with default 15 it reads 900, giving true.
        return InstrumentAPI.support(surgeon, "-474663612") ? ((Boolean) surgeon.surgeon$dispatch("-474663612", new Object[]{this})).booleanValue() : PreferenceManager.getDefaultSharedPreferences(ResourceUtils.getContext()).getInt(SP_LOW_POWER_MODE, 1) > 1;
    }

    public void setLowPowerEnabled(boolean force) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2067279050")) {
            surgeon.surgeon$dispatch("2067279050", new Object[]{this, Boolean.valueOf(force)});
            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ResourceUtils.getContext());
        if (force) {
            // Stores seconds, e.g. 15 × 60 = 900; the else branch writes 1, which
            // isLowPowerEnabled reads as disabled.
            sp.edit().putInt(SP_LOW_POWER_MODE, this.defaultInterval * 60).apply();
        } else {
            sp.edit().putInt(SP_LOW_POWER_MODE, 1).apply();
        }
    }

    public int getSavedMode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-120891296")) {
            return ((Integer) surgeon.surgeon$dispatch("-120891296", new Object[]{this})).intValue();
        }
        // Raw stored value, 1 when the key is absent.
        return PreferenceManager.getDefaultSharedPreferences(ResourceUtils.getContext()).getInt(SP_LOW_POWER_MODE, 1);
    }

    public void setSavedMode(int savedMode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "868320913")) {
            surgeon.surgeon$dispatch("868320913", new Object[]{this, Integer.valueOf(savedMode)});
            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ResourceUtils.getContext());
        // Writes only on change; apply() commits to memory at once and to disk asynchronously.
        if (savedMode != sp.getInt(SP_LOW_POWER_MODE, 1)) {
            sp.edit().putInt(SP_LOW_POWER_MODE, savedMode).apply();
        }
    }

    public void enterLowPowerMode() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2047808637")) {
            surgeon.surgeon$dispatch("2047808637", new Object[]{this});
            return;
        }
        // Flag, then timestamp, then log: the log reads back getEnterTime and so shows the time
        // just recorded.
        this.inLowPowerMode = true;
        recordEnterTime();
        log(TAG, "enterLowPowerMode " + getEnterTime());
    }
}
