package com.alibaba.android.dingtalkbase.widgets.views.voicepanel;

/**
 * The stages of the voice input panel. TRANSCRIBE: recording, the text comes in as it is heard.
 * TRANSCRIBE_INCOMPLETE: the recording ended before the text was done; the voice can be sent or
 * dropped. TRANSCRIBE_COMPLETE: the text is done and can be edited and sent. POLISH_LOADING: the
 * text is being polished; nothing can be sent until it comes back.
 */
public enum VoicePanelState {
    TRANSCRIBE,
    TRANSCRIBE_INCOMPLETE,
    TRANSCRIBE_COMPLETE,
    POLISH_LOADING
}
