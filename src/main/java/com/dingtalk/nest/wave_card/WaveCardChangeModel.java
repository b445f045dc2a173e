package com.dingtalk.nest.wave_card;

/** A card whose content changed, as the card core announces it. */
public class WaveCardChangeModel {
    public long cardInstanceId;
    public String cardUniqueKey;

    public long getCardInstanceId() {
        return cardInstanceId;
    }

    public String getCardUniqueKey() {
        return cardUniqueKey;
    }
}
