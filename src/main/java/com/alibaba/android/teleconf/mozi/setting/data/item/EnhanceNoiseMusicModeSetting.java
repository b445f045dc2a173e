/*
 * Reads and writes the noise suppression and music mode choice as two entries in the same
 * preferences file as the other meeting settings. When the app context is unavailable, get returns
 * the fallback and set does nothing.
 */
package com.alibaba.android.teleconf.mozi.setting.data.item;

import android.content.Context;
import android.content.SharedPreferences;

import unnamed.AppContextHolder;
import unnamed.MusicModeValue;

/**
 * The meeting's audio processing (noise suppression strength and music mode), kept on the device
 * in SharedPreferences.
 */
public class EnhanceNoiseMusicModeSetting {
    private static final String PREFS = "tele_conf_settings";
    private static final String KEY_MUSIC_MODE = "conf_setting_music_mode";
    private static final String KEY_NOISE_TYPE = "conf_setting_noise_type";

    /** The stored choice, or the fallback while the user has not chosen. */
    public MusicModeValue get(MusicModeValue fallback) {
        SharedPreferences prefs = prefs();
        // Only the noise type entry marks that a choice exists; a stored music mode alone still
        // yields the fallback. Stored type 2 with music mode true gives (true, STRONG), and an
        // unknown stored type such as 7 becomes WEAK.
        if (prefs == null || !prefs.contains(KEY_NOISE_TYPE)) {
            return fallback;
        }
        return new MusicModeValue(prefs.getBoolean(KEY_MUSIC_MODE, false),
                EnhanceNoiseType.of(prefs.getInt(KEY_NOISE_TYPE, EnhanceNoiseType.WEAK.getValue())));
    }

    public void set(MusicModeValue value) {
        SharedPreferences prefs = prefs();
        if (prefs == null || value == null) {
            return;
        }
        // Both values go in one edit, so a reader sees them change together.
        prefs.edit()
                .putBoolean(KEY_MUSIC_MODE, value.isMusicMode())
                .putInt(KEY_NOISE_TYPE, value.getNoiseType().getValue())
                .apply();
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
