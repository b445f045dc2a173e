package unnamed;

/**
 * The voice-typing settings of the chat's voice input.
 */
public class VoiceTypingConfig {
}
