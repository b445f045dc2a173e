package unnamed;

/**
 * How the user changed the recognized text before sending it: the recognizer's raw text, whether
 * it was edited, and a description of the edit. Voice feedback submits it with the text.
 */
public class AsrEditInfo {
    public final String rawText;
    public final boolean edited;
    public final String editDetail;

    public AsrEditInfo(String rawText, boolean edited, String editDetail) {
        this.rawText = rawText;
        this.edited = edited;
        this.editDetail = editDetail;
    }
}
