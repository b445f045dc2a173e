package com.dingtalk.nest.wave_card;

import com.dingtalk.nest.core.NestError;

/**
 * Answers a card command: its result message, or the error.
 */
public interface WaveCardCommandCallBack {
    void onSucceed(String resultMessage);

    void onFailure(NestError error);
}
