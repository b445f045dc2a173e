package com.dingtalk.nest.wave_card;

import java.util.HashMap;

/**
 * A command to the card core, not tied to one card's action: the command and its arguments.
 */
public class WaveCardCommandParam {
    public String command;
    public HashMap<String, String> arguments;
}
