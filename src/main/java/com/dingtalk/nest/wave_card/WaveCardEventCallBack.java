package com.dingtalk.nest.wave_card;

import com.dingtalk.nest.core.NestError;

/** Result of a card event, handed back as JSON text. */
public interface WaveCardEventCallBack {
    void onSucceed(String result);

    void onFailure(String result, NestError error);
}
