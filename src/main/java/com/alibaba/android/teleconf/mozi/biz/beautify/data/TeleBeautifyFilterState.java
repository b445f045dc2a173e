package com.alibaba.android.teleconf.mozi.biz.beautify.data;

/** Where a filter's lookup table is: not on the device, being downloaded, or ready. */
public enum TeleBeautifyFilterState {
    None,
    Downloading,
    Available
}
