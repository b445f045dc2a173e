/*
 * Runs on the UI thread after a successful model load. It applies the loaded WaveCardModel to the
 * card held by its LocalUpdateCallBack, then tells that callback's event listener the result. The
 * update step is skipped unless shouldUpdate is set and WaveCardModelUtils does not flag the model
 * invalid, but the listener is still notified in that case.
 */
package com.alibaba.android.dingtalk.wave.card;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.dingtalk.nest.wave_card.WaveCardModel;

import java.util.HashMap;

import unnamed.CardTraceUtil;
import unnamed.JsonUtils;
import unnamed.WaveCardModelUtils;

public class LocalUpdateRunnable implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    public final WaveCardModel cardModel;
    public final LocalUpdateCallBack localUpdateCallBack;

    public LocalUpdateRunnable(LocalUpdateCallBack localUpdateCallBack, WaveCardModel waveCardModel) {
        this.localUpdateCallBack = localUpdateCallBack;
        this.cardModel = waveCardModel;
    }

    @Override
    public void run() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "-970687049")) {
            CardTraceUtil.logCard("WaveCardWidget", "updateLocalData onSucceed: " + this.localUpdateCallBack.shouldUpdate + ",ignoreLock = " + this.localUpdateCallBack.ignoreLock + "uniqueId = " + this.localUpdateCallBack.cardHolder.uniqueId + ",cardId = " + this.localUpdateCallBack.cardId);
            if (this.localUpdateCallBack.shouldUpdate && !WaveCardModelUtils.isInvalid(this.cardModel)) {
                LocalUpdateCallBack localUpdateCallBack = this.localUpdateCallBack;
                // ignoreLock routes to CompensationCalculator.refreshCard with an extras map
                // holding lockUpdate=true; otherwise the plain updateCard path is used.
                if (localUpdateCallBack.ignoreLock) {
                    HashMap hashMap = new HashMap();
                    hashMap.put("lockUpdate", Boolean.TRUE);
                    LocalUpdateCallBack localUpdateCallBack2 = this.localUpdateCallBack;
                    CompensationCalculator.refreshCard(localUpdateCallBack2.compensationCalculator, localUpdateCallBack2.cardParam, localUpdateCallBack2.cardHolder, this.cardModel, true, hashMap, false);
                } else {
                    localUpdateCallBack.compensationCalculator.updateCard(localUpdateCallBack.cardParam, localUpdateCallBack.cardHolder, this.cardModel);
                }
            }
            if (this.localUpdateCallBack.callBack != null) {
                // The listener always receives a JSON object string. With a null model or no view
                // data, neither key is added, so the string is {}.
                JSONObject jSONObject = new JSONObject();
                WaveCardModel waveCardModel = this.cardModel;
                if (!(waveCardModel == null || waveCardModel.getCardViewData() == null)) {
                    // Each stored string is passed through JsonUtils.parseObject before being put
                    // in, rather than being added as raw text.
                    jSONObject.put("cardData", (Object) JsonUtils.parseObject(this.cardModel.getCardViewData().get("cardData")));
                    jSONObject.put("cardPrivateData", (Object) JsonUtils.parseObject(this.cardModel.getCardViewData().get("cardPrivateData")));
                }
                this.localUpdateCallBack.callBack.onSucceed(jSONObject.toJSONString());
                return;
            }
            return;
        }
        iSurgeon.surgeon$dispatch("-970687049", new Object[]{this});
    }
}
