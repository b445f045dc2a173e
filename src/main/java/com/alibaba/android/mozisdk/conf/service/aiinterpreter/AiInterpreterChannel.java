package com.alibaba.android.mozisdk.conf.service.aiinterpreter;

/**
 * One interpreted audio channel: the language spoken on it and the channel's name.
 */
public class AiInterpreterChannel {
    private final String language;
    private final String channel;

    public AiInterpreterChannel(String language, String channel) {
        this.language = language;
        this.channel = channel;
    }

    public String getLanguage() {
        return language;
    }

    public String getChannel() {
        return channel;
    }
}
