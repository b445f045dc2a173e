package unnamed;

import java.util.HashMap;

/**
 * The text to send after the input's translation step, with the translation status values that
 * go with the message (empty when nothing was translated).
 */
public class TranslationResult {
    private final String text;
    private final HashMap<String, String> statusMap;

    public TranslationResult(String text, HashMap<String, String> statusMap) {
        this.text = text;
        this.statusMap = statusMap != null ? statusMap : new HashMap<String, String>();
    }

    public String getText() {
        return text;
    }

    public HashMap<String, String> getStatusMap() {
        return statusMap;
    }
}
