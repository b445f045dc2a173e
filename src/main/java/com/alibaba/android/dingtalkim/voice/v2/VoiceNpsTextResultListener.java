/*
 * Transcription result listener that also receives two extra texts, which VoiceTranscriber passes
 * on before completion.
 */
package com.alibaba.android.dingtalkim.voice.v2;

import com.alibaba.android.dingtalkim.base.voice.IVoiceTranscribeResultListener;

interface VoiceNpsTextResultListener extends IVoiceTranscribeResultListener {

    void onNpsTextResult(String dictation, String transcribe);

}
