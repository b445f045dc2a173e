package com.alibaba.android.dingtalkim.base.voice;

/**
 * Turns recorded voice into text as it is spoken, with the engine chosen when it is made.
 */
public interface IVoiceTranscriber {
}
