package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the extra map of a rich-text message sent from the chat input.
 */
public final class ChatRichInputHelperUtils {

    private ChatRichInputHelperUtils() {
    }

    /**
     * The message's extra: its summary, whether it @-mentions people outside the conversation, and
     * the translation fields when the text was translated before sending.
     */
    public static Map<String, String> buildExtra(String desc, boolean atOutside, Map<String, String> translateExtension) {
        Map<String, String> extra = new HashMap<>();
        if (desc != null) {
            extra.put("desc", desc);
        }
        if (atOutside) {
            extra.put("atOutside", "true");
        }
        if (translateExtension != null) {
            extra.putAll(translateExtension);
        }
        return extra;
    }
}
