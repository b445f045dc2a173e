package com.alibaba.android.sharpeyes.session.handler

/**
 * Tracks, through speech-state updates, whether a speech that is waited for
 * has started playing and then finished.
 */
class InterviewReadySpeechCompletionState {
    enum class Phase {
        IDLE,
        WAITING_FOR_PLAYBACK,
        PLAYING
    }

    private var phase = Phase.IDLE

    fun markWaitingForPlayback() {
        phase = Phase.WAITING_FOR_PLAYBACK
    }

    fun reset() {
        phase = Phase.IDLE
    }

    /**
     * @return true when this state update ends the playback that was being
     * waited for.
     */
    fun onSpeechState(state: String): Boolean = when (state) {
        "responding", "thinking" -> {
            // Playback is tracked only after markWaitingForPlayback, so speech already under way
            // while IDLE is ignored.
            if (phase != Phase.IDLE) {
                phase = Phase.PLAYING
            }
            false
        }
        "listening", "hiding" -> {
            // A listening or hiding update before playback starts leaves the wait in place. For
            // mark, "listening", "thinking", "listening", only the last returns true.
            if (phase == Phase.PLAYING) {
                phase = Phase.IDLE
                true
            } else {
                false
            }
        }
        else -> false
    }
}
