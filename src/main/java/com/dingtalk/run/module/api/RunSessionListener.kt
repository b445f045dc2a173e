package com.dingtalk.run.module.api

/** Hears what a run session does; every call comes on the main thread. */
interface RunSessionListener {
  fun onSessionStateChanged(state: RunSessionState, sessionId: String?) {}

  fun onMetrics(metrics: RunMetrics) {}

  fun onPaceRunTick(tick: PaceRunTick) {}

  fun onKilometerSplit(split: RunKilometerSplit) {}

  fun onManualLap(split: RunLapSplit) {}

  fun onPaceRunCompleted(summary: PaceRunSummary) {}

  fun onVoicePrompt(prompt: VoicePrompt) {}

  fun onTrackDrawUpdate(update: TrackDrawUpdate) {}

  fun onAntiCheat(record: AntiCheatRecord) {}

  fun onError(error: RunError) {}

  fun onSessionEnded(reason: RunEndReason, summary: RunSummary) {}
}
