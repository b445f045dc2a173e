package unnamed;

/**
 * Tracks the voice input's sessions for statistics; it records nothing here.
 */
public class VoiceSessionTracker {
}
