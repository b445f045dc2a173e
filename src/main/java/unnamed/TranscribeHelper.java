package unnamed;

import com.alibaba.android.dingtalkim.voice.v2.AbsVoiceTranscriber;

/**
 * What a transcriber does through its transcribe manager when it has no own way: its transaction
 * id, and handing on external audio frames.
 */
public final class TranscribeHelper {

    private TranscribeHelper() {
    }

    /** The server's transaction id of the transcriber's session; null before the session opened. */
    public static String transactionIdOf(AbsVoiceTranscriber transcriber) {
        AbstractVoiceTranscribeManager manager = transcriber.getTranscribeManager();
        return manager == null ? null : manager.getNetManager().getTransactionId();
    }

    /** Sends the first size bytes of an external audio frame; dropped while no session runs. */
    public static void appendFrame(AbsVoiceTranscriber transcriber, byte[] data, int size) {
        AbstractVoiceTranscribeManager manager = transcriber.getTranscribeManager();
        if (manager == null || data == null) {
            return;
        }
        int length = Math.max(0, Math.min(size, data.length));
        byte[] frame = length == data.length ? data : java.util.Arrays.copyOf(data, length);
        manager.sendOpusFrame(frame);
    }
}
