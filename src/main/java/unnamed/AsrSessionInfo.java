package unnamed;

/**
 * What the voice input knows of its current speech-recognition session; dropped when the voice
 * input resets.
 */
public class AsrSessionInfo {
}
