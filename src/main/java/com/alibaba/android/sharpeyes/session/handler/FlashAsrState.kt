package com.alibaba.android.sharpeyes.session.handler

import com.alibaba.android.mozisdk.conf.service.asr.AsrService

/**
 * ASR state as used by the app; [fromAsrState] maps the SDK
 * [AsrService.AsrState] onto it.
 */
enum class FlashAsrState {
    Default,
    /**
     * fromAsrState never returns Starting or Stopping, so no SDK state can produce them.
     */
    Starting,
    Active,
    Paused,
    Stopping,
    Ended;

    companion object {
        /**
         * Map the SDK [AsrService.AsrState] to [FlashAsrState]. Only Active,
         * Paused and Ended have their own counterpart; every other state maps
         * to `Default`.
         */
        fun fromAsrState(asrState: AsrService.AsrState): FlashAsrState = when (asrState) {
            AsrService.AsrState.Active -> Active
            AsrService.AsrState.Paused -> Paused
            AsrService.AsrState.Ended -> Ended
            else -> Default
        }
    }
}
