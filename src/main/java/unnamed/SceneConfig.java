package unnamed;

import com.alibaba.android.dingtalkim.base.voice.v2.VoiceAsrMode;

/**
 * The settings of one speech-to-text session: the scene it serves (its business type, e.g.
 * "a2t.audioInput.im"), its length and time limits, the conversation it belongs to, the session's
 * server-side ids, and the recording options. The voice screens fill it in before a session starts
 * and the transcribers read it.
 */
public class SceneConfig extends VoiceRequestParams {
    /** The scene's business type; scene and sceneCode name the same scene. */
    public String bizType;
    public String scene;
    public String sceneCode;
    /** The longest recording, in milliseconds. */
    public int maxLength;
    /** How long to wait for the server's result, in milliseconds. */
    public int timeoutMs;
    public String cid;
    public String conversationId;
    /** Whether the server needs the conversation id with the session. */
    public boolean needConversationId;
    public String sessionId;
    /** The session's encryption context, and whether it is of the new kind. */
    public String ec;
    public boolean isNewEc;
    /** Where the session was started from, for tracking. */
    public String source;
    public String ext;
    /** When the session began, in milliseconds. */
    public long beginTime;
    /** The recorded length, in seconds. */
    public int duration;
    public boolean enabled;
    public boolean streaming;
    public boolean supportTidy;
    public boolean trackEnabled;
    /** Audio comes from outside the recorder (another source feeds it). */
    public boolean externalAudio;
    /** Transcribe a recording that already exists instead of recording anew. */
    public boolean useExistingRecord;
    /** The session transcribes a supplied file, so it waits longer for the final result. */
    public boolean longTimeout;
    /** The server tidies the recognized text (drops filler words, fixes punctuation). */
    public boolean tidyEnabled;
    /** The recorded audio is resampled to outSampleRate before it is sent. */
    public boolean resampleEnabled;
    /** The sample rate (Hz) audio is sent at when resampling; 0 keeps the recorder's. */
    public long outSampleRate;
    /** The recorder's sample rate (Hz): 16 kHz, as the audio recorder records. */
    public long sampleRate = 16000L;
    private VoiceAsrMode asrMode = VoiceAsrMode.DEFAULT;

    public SceneConfig(String scene, int maxLength) {
        this.bizType = scene;
        this.scene = scene;
        this.sceneCode = scene;
        this.maxLength = maxLength;
        this.timeoutMs = maxLength;
    }

    public VoiceAsrMode getAsrMode() {
        return asrMode;
    }

    public void setAsrMode(VoiceAsrMode asrMode) {
        this.asrMode = asrMode;
    }
}
