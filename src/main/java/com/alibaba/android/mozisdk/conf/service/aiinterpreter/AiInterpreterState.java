package com.alibaba.android.mozisdk.conf.service.aiinterpreter;

import java.util.ArrayList;
import java.util.List;

/**
 * What the meeting's AI interpretation is set to (its language configs) and which interpreted
 * channels this device listens to.
 */
public class AiInterpreterState {
    private final List<AiInterpreterChannel> configs = new ArrayList<>();
    private final List<AiInterpreterChannel> subscribedChannels = new ArrayList<>();

    public List<AiInterpreterChannel> configs() {
        return configs;
    }

    public List<AiInterpreterChannel> getSubscribedChannels() {
        return subscribedChannels;
    }
}
