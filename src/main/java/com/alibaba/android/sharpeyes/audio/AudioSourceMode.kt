package com.alibaba.android.sharpeyes.audio

/** Which audio a scene listens to: the microphone only, or the microphone and the device's playback. */
enum class AudioSourceMode {
    CAPTURE_ONLY,
    CAPTURE_AND_PLAYBACK
}
