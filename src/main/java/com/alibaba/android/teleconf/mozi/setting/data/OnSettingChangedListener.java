package com.alibaba.android.teleconf.mozi.setting.data;

/** Hears when a meeting setting takes a new value. */
public interface OnSettingChangedListener {

    void onSettingChanged(TeleSettingKey key, Object value);
}
