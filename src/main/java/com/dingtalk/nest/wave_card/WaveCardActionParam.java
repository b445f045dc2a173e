package com.dingtalk.nest.wave_card;

import java.util.HashMap;

/**
 * An action on a card instance: the command, its arguments, the action's context and the card's
 * parameters.
 */
public class WaveCardActionParam {
    public long cardInstanceId;
    public String command;
    public HashMap<String, String> arguments;
    public String actionContext;
    public WaveCardParam cardParam;
}
