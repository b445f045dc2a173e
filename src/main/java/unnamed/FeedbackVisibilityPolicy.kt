/*
 * Pure boolean rules that decide which feedback prompts appear; each function only combines its
 * flags, and two of them also require the voice transcription scene.
 */
package unnamed

object FeedbackVisibilityPolicy {
    fun resolveManualFeedback(manualFeedbackEnabled: Boolean): Boolean {
        return manualFeedbackEnabled
    }

    fun shouldShowNpsPrompt(
        npsTextSplitEnabled: Boolean,
        manualFeedbackEnabled: Boolean,
        lowAdoptionFeedbackEnabled: Boolean,
        directSendMode: Boolean
    ): Boolean {
        // Direct send mode always hides the prompt; for example, split on, manual off,
        // low-adoption on and direct off gives true.
        return !directSendMode && npsTextSplitEnabled && (manualFeedbackEnabled || lowAdoptionFeedbackEnabled)
    }

    fun shouldShowLowAdoptionPrompt(
        lowAdoptionFeedbackEnabled: Boolean,
        scene: String
    ): Boolean {
        return lowAdoptionFeedbackEnabled && scene == "voice_transcribe_text"
    }

    @JvmStatic
    fun shouldShowVoiceTranscribeFeedback(
        manualFeedbackEnabled: Boolean,
        activeFeedbackAudioPresent: Boolean,
        lowAdoptionTaskPresent: Boolean,
        scene: String
    ): Boolean {
        // A low-adoption task is enough without active audio, but only within the voice
        // transcription scene.
        return scene == "voice_transcribe_text" && ((manualFeedbackEnabled && activeFeedbackAudioPresent) || lowAdoptionTaskPresent)
    }
}
