package unnamed;

import java.util.Map;

/**
 * The unsent text a conversation keeps (its draft) and the people mentioned in it (id to name).
 */
public class ConversationDraft {
    public String draftText;
    public Map<Long, String> atUidMap;
}
