package com.alibaba.android.dingtalk.wave.card;

/** A rendered wave card view that a controller creates and rebinds. */
public interface IWaveCardWidget {
}
