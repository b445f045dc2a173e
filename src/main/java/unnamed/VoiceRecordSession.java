package unnamed;

/**
 * A voice-input recording's session: a RecordSession that may also keep the recognized text as
 * the chat's draft when the recording ends.
 */
public class VoiceRecordSession extends RecordSession {
    /** The recognized text is kept as the draft when the recording stops; nothing sets it (off). */
    public boolean cacheEnabled;
}
