package com.dingtalk.nest.wave_card;

/** A card whose summary or flow status changed, as the card core announces it. */
public class WaveCardSummaryChangeModel {
    private final long cardInstanceId;
    private final String summary;
    private final int flowStatus;

    public WaveCardSummaryChangeModel(long cardInstanceId, String summary, int flowStatus) {
        this.cardInstanceId = cardInstanceId;
        this.summary = summary;
        this.flowStatus = flowStatus;
    }

    public long getCardInstanceId() {
        return cardInstanceId;
    }

    public String getSummary() {
        return summary;
    }

    public int getFlowStatus() {
        return flowStatus;
    }
}
