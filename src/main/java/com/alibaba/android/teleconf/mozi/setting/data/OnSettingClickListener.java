package com.alibaba.android.teleconf.mozi.setting.data;

/** Hears a tap on a settings row, by the row's id. */
public interface OnSettingClickListener {
    void onClick(int id);
}
