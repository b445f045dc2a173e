package com.alibaba.android.dingtalk.wave.card;

/** Told of events that happen on a wave card widget. */
public interface IWaveCardEventListener {
}
