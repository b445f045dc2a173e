package unnamed;

/**
 * What a voice transcription is started with (handed to the transcriber's start).
 */
public class VoiceRequestParams {
}
