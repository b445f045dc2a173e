package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Turns a rich-text message into the content of a document. */
public final class RichTextUtils {
    private RichTextUtils() {
    }

    /**
     * The document content for a rich text with this title and payload (its JSON): the title as
     * the first line, then the text of each paragraph of the payload on its own line. A payload
     * that is not JSON is taken as plain text.
     */
    public static String buildDocContent(String title, String payload) {
        StringBuilder out = new StringBuilder();
        if (title != null && !title.isEmpty()) {
            out.append(title).append('\n');
        }
        if (payload == null) {
            return out.toString();
        }
        try {
            Object root = new JSONObject(payload).opt("content");
            JSONArray paragraphs = root instanceof JSONArray ? (JSONArray) root : new JSONArray();
            for (int i = 0; i < paragraphs.length(); i++) {
                Object p = paragraphs.get(i);
                String text = p instanceof JSONObject ? ((JSONObject) p).optString("text", "") : String.valueOf(p);
                out.append(text).append('\n');
            }
        } catch (JSONException e) {
            out.append(payload);
        }
        return out.toString();
    }
}
