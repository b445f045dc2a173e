package com.alibaba.android.dingtalkbase.widgets.voice;

import com.alibaba.lightapp.runtime.plugin.AudioManager;

/**
 * The one player of chat voice clips (the system media player): one clip plays at a time, and
 * whoever must keep the speaker quiet (voice input before it records) stops it here.
 */
public final class VoicePlayer extends AudioManager {
    private static final VoicePlayer INSTANCE = new VoicePlayer();

    private VoicePlayer() {
    }

    public static VoicePlayer getInstance() {
        return INSTANCE;
    }
}
