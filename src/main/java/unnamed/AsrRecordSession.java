package unnamed;

/**
 * The session of a recording transcribed by the speech recognizer (ASR) as it is spoken.
 */
public class AsrRecordSession extends VoiceRecordSession {
}
