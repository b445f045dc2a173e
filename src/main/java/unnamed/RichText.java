package unnamed;

import android.text.NoCopySpan;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ParagraphStyle;

import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextModel;
import com.alibaba.android.dingtalkbase.widgets.richedit.model.RichTextType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the rich input would send: its text (with spans) and a one-line preview of it for the
 * collapsed input row.
 */
public class RichText implements RichText2, RichTextPayload {

    private final CharSequence content;

    public RichText(CharSequence content) {
        this.content = content == null ? "" : content;
    }

    public CharSequence content() {
        return content;
    }

    public CharSequence getContent() {
        return content;
    }

    /** The text on one line: line breaks become spaces and the ends are trimmed. */
    public String previewText() {
        return content.toString().replace('\n', ' ').replace('\r', ' ').trim();
    }

    /** Anything but white space. */
    @Override
    public boolean hasContent() {
        return content.toString().trim().length() > 0;
    }

    /**
     * Marked-up parts (images, videos, mentions, styles) are character or paragraph style spans
     * on the text; the editor's own spans (selection, watchers, the keyboard's composing mark) are
     * not, nor are emotions drawn over their codes (they go as the codes).
     */
    @Override
    public boolean hasRichContent() {
        if (!(content instanceof Spanned)) {
            return false;
        }
        Spanned spanned = (Spanned) content;
        for (Object span : spanned.getSpans(0, spanned.length(), Object.class)) {
            if (span instanceof NoCopySpan || span instanceof EmotionImageSpan
                    || (spanned.getSpanFlags(span) & Spanned.SPAN_COMPOSING) != 0) {
                continue;
            }
            if (span instanceof CharacterStyle || span instanceof ParagraphStyle) {
                return true;
            }
        }
        return false;
    }

    /** Nothing but white space. */
    public boolean isEmpty() {
        return !hasContent();
    }

    /** Plain text: no marked-up parts. */
    public boolean isPlainText() {
        return !hasRichContent();
    }

    /** The one-line summary a message of this content shows in the conversation list. */
    public String getDesc() {
        return previewText();
    }

    /** Same as {@link #getDesc()}. */
    public String desc() {
        return getDesc();
    }

    /** Same as {@link #content()}. */
    public CharSequence text() {
        return content;
    }

    /**
     * The content as a rich-text payload, {"version":"1","items":[...]}: each line a text item,
     * line breaks newline items.
     */
    public JSONObject toPayloadJson() {
        JSONObject payload = new JSONObject();
        JSONArray items = new JSONArray();
        try {
            String[] lines = content.toString().split("\n", -1);
            for (int i = 0; i < lines.length; i++) {
                if (i > 0) {
                    items.put(new JSONObject().put("type", RichTextType.NewLine.value));
                }
                if (!lines[i].isEmpty()) {
                    JSONObject data = new JSONObject().put("text", lines[i]);
                    items.put(new JSONObject().put("type", RichTextType.Text.value).put("data", data));
                }
            }
            payload.put("version", "1");
            payload.put("items", items);
        } catch (JSONException e) {
            Logger.e("RichText", "build payload failed", e.getMessage());
        }
        return payload;
    }

    /** The content as a message body, {"contents":[{"type":"markdown","text":payload}]}. */
    public JSONObject toRichContent() {
        JSONObject body = new JSONObject();
        try {
            JSONObject content = new JSONObject().put("type", "markdown").put("text", toPayloadJson());
            body.put("contents", new JSONArray().put(content));
        } catch (JSONException e) {
            Logger.e("RichText", "build rich content failed", e.getMessage());
        }
        return body;
    }

    /**
     * The content as a rich-text model; with {@code trimmed} the blank lines around the text are
     * left out.
     */
    public RichTextModel toRichTextModel(boolean trimmed) {
        RichText source = trimmed ? new RichText(content.toString().replaceAll("^\\s*\\n|\\n\\s*$", "")) : this;
        return RichTextModel.fromJson(source.toPayloadJson().toString());
    }
}
