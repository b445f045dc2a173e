package com.alibaba.android.mozisdk.conf.service.aiinterpreter;

/**
 * The meeting's AI simultaneous interpretation: its current state and the audio stream that
 * carries a language on a channel.
 */
public interface AiInterpreterService {
    AiInterpreterState getInterpreterState();

    /** The stream id of the interpretation into language on channel; null when none is published. */
    String getTargetStreamId(String language, String channel);
}
