package com.alibaba.android.dingtalkim.voice;

/**
 * Common types of the voice transcribers: the callback through which each step of a
 * transcription session (open, send a fragment, commit) answers.
 */
public abstract class BaseVoiceTranscriber {

    /** The answer of one step: its result, or the error code and message it failed with. */
    public interface IVoiceCallBack<T> {
        void onSuccess(T result);

        void onFail(String code, String info);
    }
}
