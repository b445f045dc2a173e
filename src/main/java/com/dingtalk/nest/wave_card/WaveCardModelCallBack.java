package com.dingtalk.nest.wave_card;

import com.dingtalk.nest.core.NestError;

/** Result of fetching or updating one card; fromCache tells a cached model from a fresh one. */
public interface WaveCardModelCallBack {
    void onSucceed(WaveCardModel model, boolean fromCache);

    void onFailure(NestError error);
}
