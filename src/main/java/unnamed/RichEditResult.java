package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * What the full-screen rich editor hands back: the text written, the same as rich content, whether
 * it was written as markdown source, and the people and roles mentioned in it (id to name).
 */
public class RichEditResult {
    private final String text;
    private final boolean markdown;
    private final Map<Long, String> atUids;
    private final Map<Long, String> atRoles;

    public RichEditResult(String text, boolean markdown, Map<Long, String> atUids, Map<Long, String> atRoles) {
        this.text = text;
        this.markdown = markdown;
        this.atUids = atUids == null ? Collections.<Long, String>emptyMap() : atUids;
        this.atRoles = atRoles == null ? Collections.<Long, String>emptyMap() : atRoles;
    }

    public String text() {
        return text;
    }

    /** The text as rich content; null when nothing was written. */
    public RichText richContent() {
        return text == null ? null : new RichText(text);
    }

    public boolean isMarkdown() {
        return markdown;
    }

    public Map<Long, String> atUids() {
        return atUids;
    }

    public Map<Long, String> atRoles() {
        return atRoles;
    }
}
