package com.alibaba.dingtalk.dingerimpl.clip.utils.extrator;

import androidx.annotation.NonNull;

import java.util.List;

import unnamed.AudioExtractConfig;

/**
 * Turns recorded PCM bytes, fed in pieces, into the loudness samples a clip's wave is drawn from.
 */
public interface IAudioWaveExtractor {

    /** Takes the next piece of PCM bytes and adds the samples it completes. */
    void extractLoudness(@NonNull byte[] inputBytes);

    @NonNull
    AudioExtractConfig getData();

    /** Every sample extracted so far, in order. */
    @NonNull
    List<Integer> getFinalAllSamples();

    /** Drops the bytes not yet turned into samples. */
    void release();
}
