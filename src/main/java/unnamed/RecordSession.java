package unnamed;

/**
 * The settings one voice recording runs under, read once when the recording starts (see
 * RecordSessionHolder): which feedback the sent text may carry, whether the recognizer's evidence
 * for a low-adoption feedback task is collected and whether direct send is allowed. Nothing sets
 * confidence or useOldText, so they keep their defaults.
 */
public class RecordSession {
    /** The user may open the voice feedback page for this recording. */
    public boolean feedbackEnabled;
    /** The sent text message carries the recording for feedback. */
    public boolean audioFeedbackEnabled;
    /** Low-adoption feedback: a task is attached when the user keeps little of the recognized text. */
    public boolean lowAdoptionEnabled;
    /** The recognizer's evidence (audio and text) is kept for a low-adoption task. */
    public boolean evidenceReady;
    /** How sure the recognizer is of its text, 0..1; nothing sets it, so it stays 1 (no score). */
    public float confidence = 1.0f;
    /** The recording keeps the text box's old text instead of an empty one; nothing sets it (off). */
    public boolean useOldText;
    /** Text messages carry the ASR transaction's metadata. */
    public boolean asrMetadataEnabled;
    /** Recording in direct-send mode is allowed. */
    public boolean directSendAllowed;

    /** A direct send has no result page to give feedback on. */
    public boolean isFeedbackEnabled(boolean directSend) {
        return feedbackEnabled && !directSend;
    }

    public boolean needsAsrMetadata() {
        return asrMetadataEnabled;
    }

    /** Feedback media goes with the message when it carries audio, or a low-adoption task may. */
    public boolean needsFeedback(String sourceTag) {
        return audioFeedbackEnabled || (lowAdoptionEnabled && "voice_transcribe_text".equals(sourceTag));
    }

    /** Whether a new recording may start in this session for the given mode. */
    public boolean isActive(boolean directSend) {
        return !directSend || directSendAllowed;
    }
}
