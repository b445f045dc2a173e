package com.alibaba.android.dingtalk.wave.card;

import com.dingtalk.nest.wave_card.WaveCardModel;
import com.dingtalk.nest.wave_card.WaveCardParam;

import java.util.Map;

import unnamed.CardHolder;
import unnamed.CardTraceUtil;

/**
 * Applies fetched card models to the card a widget shows, keeping the model and param last
 * applied.
 */
public class CompensationCalculator {
    private WaveCardModel shownModel;
    private WaveCardParam shownParam;

    /** Shows the model in place of the current one. */
    public void updateCard(WaveCardParam param, CardHolder holder, WaveCardModel model) {
        apply(param, holder, model, null);
    }

    /**
     * Shows the model as a full refresh; the extras (such as "lockUpdate") say why it was
     * forced, and are logged.
     */
    public static void refreshCard(CompensationCalculator calculator, WaveCardParam param, CardHolder holder,
            WaveCardModel model, boolean force, Map<String, Object> extras, boolean animate) {
        if (calculator != null) {
            calculator.apply(param, holder, model, extras);
        }
    }

    private void apply(WaveCardParam param, CardHolder holder, WaveCardModel model, Map<String, Object> extras) {
        shownParam = param;
        shownModel = model;
        CardTraceUtil.logCard("WaveCardWidget", "card updated, uniqueId = ", holder == null ? "null" : holder.uniqueId,
                extras == null ? "" : ", extras = " + extras);
    }
}
