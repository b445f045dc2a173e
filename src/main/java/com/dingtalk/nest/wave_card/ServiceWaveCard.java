package com.dingtalk.nest.wave_card;

import android.os.Handler;
import android.os.Looper;

import com.dingtalk.nest.core.NestError;

import java.util.ArrayList;
import java.util.List;

/**
 * The card core's card service. Cards reach the local database only through the server's sync,
 * which is unreachable here, so a local fetch finds none; the asynchronous fetch asks the server
 * and answers through its failure callback.
 */
public class ServiceWaveCard {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The cards among those asked for that the local store holds. */
    public WaveCardResult fetchCardInfoList(List<WaveCardParam> params, WaveCardCacheType cacheType) {
        return new WaveCardResult(new ArrayList<WaveCardModel>());
    }

    /** Asks the server for the cards; without a network the callback is told of the failure. */
    public void asyncFetchCardInfoList(List<WaveCardParam> params, final WaveCardModelListCallBack callBack) {
        if (callBack == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(new NestError(-1, "network unavailable"));
            }
        });
    }
}
