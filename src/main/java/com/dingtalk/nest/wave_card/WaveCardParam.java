package com.dingtalk.nest.wave_card;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What identifies a card instance to the card core when it is fetched or acted on: its id, the
 * business it belongs to, the space context it is shown in and free-form extras.
 */
public class WaveCardParam implements Serializable {
    public long cardInstanceId;
    public String bizType;
    public HashMap<String, String> spaceContext;
    public HashMap<String, String> ext;

    public long getCardInstanceId() {
        return cardInstanceId;
    }

    public HashMap<String, String> getSpaceContext() {
        return spaceContext;
    }

    public HashMap<String, String> getExt() {
        return ext;
    }
}
