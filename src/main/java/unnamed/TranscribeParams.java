package unnamed;

/**
 * What one transcribe step of the voice input runs with: its scene, conversation and
 * transaction, and whether the text goes out directly.
 */
public class TranscribeParams {
    public String scene;
    public String conversationId;
    public String transactionId;
    public boolean directSend;

    public TranscribeParams(String scene, String conversationId, String transactionId, boolean directSend) {
        this.scene = scene;
        this.conversationId = conversationId;
        this.transactionId = transactionId;
        this.directSend = directSend;
    }
}
