package unnamed;

import java.util.Map;

/** Reads a custom card's header from the extension of its message content. */
public final class CustomCardParser {

    /** What the session list shows of a custom card. */
    public static final class CardInfo {
        public String summary;
    }

    private CustomCardParser() {
    }

    /** The card's info, or null when the extension holds no summary. */
    public static CardInfo parse(Map<String, String> extension) {
        if (extension == null) {
            return null;
        }
        String summary = extension.get("summary");
        if (summary == null) {
            return null;
        }
        CardInfo info = new CardInfo();
        info.summary = summary;
        return info;
    }
}
