package com.alibaba.android.dingtalk.wave;

import android.os.Handler;
import android.os.Looper;

import com.dingtalk.nest.core.NestError;
import com.dingtalk.nest.wave_card.WaveCardActionParam;
import com.dingtalk.nest.wave_card.WaveCardCommandCallBack;
import com.dingtalk.nest.wave_card.WaveCardCommandParam;
import com.dingtalk.nest.wave_card.WaveCardModelCallBack;

/**
 * Sends card actions and commands to the card server. The server can't be reached here, so each
 * answers on the main thread with the error a call without a network gets.
 */
public class WaveCardManager {

    static final int CODE_NETWORK_UNAVAILABLE = -1;

    private final Handler main = new Handler(Looper.getMainLooper());

    public void sendAction(WaveCardActionParam param, final WaveCardModelCallBack callBack) {
        if (callBack == null) {
            return;
        }
        main.post(() -> callBack.onFailure(new NestError(CODE_NETWORK_UNAVAILABLE, "no network connection")));
    }

    public void sendCommand(WaveCardCommandParam param, final WaveCardCommandCallBack callBack) {
        if (callBack == null) {
            return;
        }
        main.post(() -> callBack.onFailure(new NestError(CODE_NETWORK_UNAVAILABLE, "no network connection")));
    }
}
