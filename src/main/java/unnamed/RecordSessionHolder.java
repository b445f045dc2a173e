package unnamed;

/**
 * Hands out the session of each recording: get() reads the switches afresh for a new recording.
 */
public final class RecordSessionHolder {

    private RecordSessionHolder() {
    }

    public static AsrRecordSession get() {
        AsrRecordSession session = new AsrRecordSession();
        session.feedbackEnabled = FeatureSwitches.isVoiceFeedbackEnabled();
        session.audioFeedbackEnabled = FeatureSwitches2.isVoiceTextMessageFeedbackEnabled();
        session.lowAdoptionEnabled = FeatureSwitches2.isVoiceLowAdoptionFeedbackEnabled();
        session.evidenceReady = session.lowAdoptionEnabled;
        session.asrMetadataEnabled = FeatureSwitches2.isVoiceTextMessageFeedbackEnabled();
        session.directSendAllowed = FeatureSwitch2.isVoiceTypingDirectSendEnabled();
        return session;
    }
}
