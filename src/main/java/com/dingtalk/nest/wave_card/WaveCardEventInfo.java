package com.dingtalk.nest.wave_card;

/** An event raised on a card (a click, an action result), as the card core announces it. */
public class WaveCardEventInfo {
    public long cardInstanceId;
    public String eventName;
    public String eventData;
}
