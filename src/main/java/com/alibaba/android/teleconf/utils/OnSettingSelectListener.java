package com.alibaba.android.teleconf.utils;

/** Hears a settings switch turned on or off, by the row's id. */
public interface OnSettingSelectListener {
    void onSelectChanged(int id, boolean isChecked);
}
