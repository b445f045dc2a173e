package com.dingtalk.nest.wave_card;

/** An event raised on a card (a click, an action result), as the card core announces it. */
public class WaveCardEventInfo {
    public long cardInstanceId;
    public String eventName;
    public String eventData;
    /** The card's unique key, the event's type, its arguments and its context (JSON texts). */
    public String cardUniqueKey;
    public String eventType;
    public String arguments;
    public String eventContext;
}
