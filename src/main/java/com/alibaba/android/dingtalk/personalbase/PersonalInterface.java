package com.alibaba.android.dingtalk.personalbase;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import unnamed.AppContextHolder;
import unnamed.BasePlugin;
import unnamed.PluginManager;

/**
 * The personal edition module (the app used without an org): whether this is the personal
 * edition and what it leaves out. Both are config values of the "personal" module, off unless
 * configured. Personal mode (the user's own space in place of an org's) is kept on this device:
 * whether it is on, and whether it has been applied to the app.
 */
@RegisterPlugin("module_personal")
public class PersonalInterface extends BasePlugin {
    private static final String PREFS_NAME = "personal_mode";
    private static final String KEY_MODE_ON = "mode_on";
    private static final String KEY_MODE_APPLIED = "mode_applied";

    private volatile boolean personalModeInitialized;

    public static PersonalInterface getInstance() {
        return PluginManager.getInstance().getPlugin(PersonalInterface.class);
    }

    public boolean isPersonalEdition() {
        return GaeaConfigInterface.getInstance().getBoolean("personal", "personal_edition", false);
    }

    /** The dressing center (avatar frames, themes) is not offered in this edition. */
    public boolean isDressingCenterRestricted() {
        return GaeaConfigInterface.getInstance().getBoolean("personal", "dressing_center_restricted", false);
    }

    /** The personal module as a whole is switched on. */
    public boolean isEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("personal", "personal_module_enabled", false);
    }

    /** The user turned personal mode on, on this device. */
    public boolean isPersonalModeOn() {
        return prefs().getBoolean(KEY_MODE_ON, false);
    }

    /** Marks personal mode as set up for this run; it is not applied yet. */
    public void initPersonalMode() {
        personalModeInitialized = true;
    }

    /**
     * Applies personal mode to the app (after initPersonalMode) and runs onApplied, if given, on
     * the calling thread.
     */
    public void applyPersonalMode(Runnable onApplied) {
        if (!personalModeInitialized) {
            initPersonalMode();
        }
        prefs().edit().putBoolean(KEY_MODE_APPLIED, true).apply();
        if (onApplied != null) {
            onApplied.run();
        }
    }

    /** Leaves personal mode: forgets that it was applied. */
    public void clearPersonalMode() {
        personalModeInitialized = false;
        prefs().edit().remove(KEY_MODE_APPLIED).apply();
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getInstance().getContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
