package com.alibaba.android.dingtalkim.base.voice;

/** Hears the loudness of the voice being recorded for transcription. */
public interface IVoiceTranscribeVolumeChangeListener {

    void onVolumeChange(int volume);
}
