package com.alibaba.android.teleconf.mozi.v3.minimize.floatview;

/** How a minimized meeting floats: the window of a meeting showing a shared document. */
public enum TeleFloatStyle {
    FloatConf
}
