/*
 * Handles the result of a wave card model request for one card. A failure is logged and passed
 * straight to the optional event callback. A success is wrapped in a LocalUpdateRunnable and
 * posted to the UI thread, where that runnable reads this object's final fields to decide how to
 * apply the model.
 */
package com.alibaba.android.dingtalk.wave.card;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.CallbackUtils;
import com.dingtalk.nest.core.NestError;
import com.dingtalk.nest.wave_card.WaveCardEventCallBack;
import com.dingtalk.nest.wave_card.WaveCardModel;
import com.dingtalk.nest.wave_card.WaveCardModelCallBack;
import com.dingtalk.nest.wave_card.WaveCardParam;

import unnamed.CardHolder;
import unnamed.CardTraceUtil;

public class LocalUpdateCallBack implements WaveCardModelCallBack {
    private static transient ISurgeon $surgeonFlag;
    public final CardHolder cardHolder;
    public final long cardId;
    public final WaveCardParam cardParam;
    public final WaveCardEventCallBack callBack;
    public final CompensationCalculator compensationCalculator;
    public final boolean ignoreLock;
    /**
     * shouldUpdate decides whether LocalUpdateRunnable applies the model at all; ignoreLock picks
     * refreshCard with a lockUpdate flag over plain updateCard.
     */
    public final boolean shouldUpdate;

    public LocalUpdateCallBack(CompensationCalculator compensationCalculator, boolean shouldUpdate, boolean ignoreLock, CardHolder cardHolder, long cardId, WaveCardParam waveCardParam, WaveCardEventCallBack waveCardEventCallBack) {
        this.compensationCalculator = compensationCalculator;
        this.shouldUpdate = shouldUpdate;
        this.ignoreLock = ignoreLock;
        this.cardHolder = cardHolder;
        this.cardId = cardId;
        this.cardParam = waveCardParam;
        this.callBack = waveCardEventCallBack;
    }

    @Override
    public void onFailure(NestError nestError) {
        ISurgeon iSurgeon = $surgeonFlag;
        // When InstrumentAPI reports a handler for this method's id, the call goes to
        // surgeon$dispatch and none of the body below runs.
        if (!InstrumentAPI.support(iSurgeon, "1460937913")) {
            CardTraceUtil.logCard("WaveCardWidget", "updateLocalData onFailure: " + this.shouldUpdate + ",ignoreLock = " + this.ignoreLock + "uniqueId = " + this.cardHolder.uniqueId + ",cardId = " + this.cardId);
            WaveCardEventCallBack waveCardEventCallBack = this.callBack;
            if (waveCardEventCallBack != null) {
                // The first argument is passed as null; only the NestError tells the caller what
                // failed.
                waveCardEventCallBack.onFailure(null, nestError);
            }
        } else {
            iSurgeon.surgeon$dispatch("1460937913", new Object[]{this, nestError});
        }
    }

    @Override
    public void onSucceed(WaveCardModel waveCardModel, boolean fromCache) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-843377748")) {
            // fromCache is not used on this path. The card update and the listener call both run
            // later on the UI thread, not on the thread that delivered the result.
            CallbackUtils.runOnUiThread(new LocalUpdateRunnable(this, waveCardModel));
        } else {
            iSurgeon.surgeon$dispatch("-843377748", new Object[]{this, waveCardModel, Boolean.valueOf(fromCache)});
        }
    }
}
