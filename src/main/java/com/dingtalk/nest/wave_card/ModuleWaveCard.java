/*
 * Converts between markdown and the app's rich-text JSON. Analysis first parses the text with
 * commonmark. Only text that has structure beyond plain paragraphs goes to the IM engine's
 * converter, whose outcome becomes a MarkdownAnalysisResult. Summaries render the parsed tree as
 * plain text. The reverse direction reads the JSON recursively: item dispatches on each item's
 * type, and quote and list recurse through items with a depth counter that stops at MAX_DEPTH.
 */
package com.dingtalk.nest.wave_card;

import com.alibaba.wukong.im.IMEngine;

import org.commonmark.node.Document;
import org.commonmark.node.Node;
import org.commonmark.node.Paragraph;
import org.commonmark.node.SoftLineBreak;
import org.commonmark.node.Text;
import org.commonmark.parser.Parser;
import org.commonmark.renderer.text.TextContentRenderer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Map;

import unnamed.MarkdownConvertParams;

/**
 * The card core's markdown tools: analysing typed text (does it use markdown, and what rich
 * text it converts to), a plain-text summary of markdown, and turning rich text back into
 * markdown for editing. Markdown is read with commonmark; rich text is the app's JSON,
 * {"version":..., "items":[...]}, possibly wrapped as {"contents":[{"type":"markdown","text":...}]}.
 */
public final class ModuleWaveCard {
    private static final Parser PARSER = Parser.builder().build();
    /**
     * Bounds the recursion through nested quotes and lists; items nested deeper than this are left
     * out of the output.
     */
    private static final int MAX_DEPTH = 32;

    private ModuleWaveCard() {
    }

    /** Text counts as markdown when it has any structure besides plain paragraphs. */
    public static MarkdownAnalysisResult analyzeMarkdownWithParam(String content, WaveMDAnalysisConfig config) {
        if (content == null) {
            // Null input is reported as a failed analysis with ERROR_CONVERT, not as plain text.
            return new MarkdownAnalysisResult(false, false, null, MarkdownAnalysisResult.ERROR_CONVERT);
        }
        Node document = PARSER.parse(content);
        if (!usesMarkdown(document)) {
            // Plain text never reaches the converter: the result is a success, not markdown, with
            // no rich text.
            return new MarkdownAnalysisResult(true, false, null, MarkdownAnalysisResult.ERROR_NONE);
        }
        MarkdownConvertParams params = new MarkdownConvertParams();
        params.text = content;
        // A missing config turns on both strict mode and legacy compatibility.
        params.strictMode = config == null || config.isStrictMode();
        params.legacyCompatible = config == null || config.isLegacyCompatible();
        try {
            String richText = IMEngine.getMarkdownToRichTextConvertor().convert(params);
            return new MarkdownAnalysisResult(true, true, richText, MarkdownAnalysisResult.ERROR_NONE);
        } catch (RuntimeException e) {
            // A converter failure yields the same result as null input.
            return new MarkdownAnalysisResult(false, false, null, MarkdownAnalysisResult.ERROR_CONVERT);
        }
    }

    /**
     * Depth-first walk over the parsed tree. Any node other than a document, paragraph, text or
     * soft line break counts as markdown. For example, "a\nb" gives false, but "**a**" holds a
     * strong-emphasis node and gives true, and so does a hard line break.
     */
    private static boolean usesMarkdown(Node node) {
        for (Node child = node.getFirstChild(); child != null; child = child.getNext()) {
            if (!(child instanceof Document || child instanceof Paragraph || child instanceof Text
                    || child instanceof SoftLineBreak)) {
                return true;
            }
            if (usesMarkdown(child)) {
                return true;
            }
        }
        return false;
    }

    /** The text of the markdown without its marks; on one line unless the config keeps lines. */
    public static String getMarkdownSummaryString(String markdown, WaveMDSummaryConfig config) {
        if (markdown == null) {
            return null;
        }
        // A null config means a single line, so newlines are stripped.
        boolean multiLine = config != null && config.isMultiLine();
        TextContentRenderer renderer = TextContentRenderer.builder().stripNewlines(!multiLine).build();
        return renderer.render(PARSER.parse(markdown)).trim();
    }

    /** Markdown for the rich text; null when the rich text cannot be read. */
    public static String richTextToMarkdown(String richText, Map<String, String> params) {
        if (richText == null || richText.isEmpty()) {
            return null;
        }
        try {
            Object value = new JSONTokener(richText).nextValue();
            // A top-level array or string is treated as unreadable.
            if (!(value instanceof JSONObject)) {
                return null;
            }
            JSONObject json = (JSONObject) value;
            StringBuilder out = new StringBuilder();
            JSONArray contents = json.optJSONArray("contents");
            // In the wrapped form, each entry's "text" must be an object. Entries without one are
            // skipped, and the others are joined by a blank line.
            if (contents != null) {
                for (int i = 0; i < contents.length(); i++) {
                    JSONObject content = contents.optJSONObject(i);
                    JSONObject text = content == null ? null : content.optJSONObject("text");
                    if (text != null) {
                        if (out.length() > 0) {
                            out.append("\n\n");
                        }
                        items(text.optJSONArray("items"), out, 0);
                    }
                }
            } else {
                items(json.optJSONArray("items"), out, 0);
            }
            return out.toString();
        } catch (Exception e) {
            // Any parse or runtime error makes the whole conversion return null.
            return null;
        }
    }

    private static void items(JSONArray items, StringBuilder out, int depth) {
        if (items == null || depth > MAX_DEPTH) {
            return;
        }
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) {
                item(item, out, depth);
            }
        }
    }

    private static void item(JSONObject item, StringBuilder out, int depth) {
        String type = item.optString("type");
        JSONObject data = item.optJSONObject("data");
        // A missing type reads as "" and falls to the default branch.
        switch (type) {
            case "text":
                text(data == null ? "" : data.optString("text"), item.optJSONObject("style"), out);
                break;
            case "newLine":
                out.append('\n');
                break;
            case "paragraphSpace":
                out.append("\n\n");
                break;
            case "divider":
                out.append("---");
                break;
            case "link":
                if (data != null) {
                    String url = data.optString("url");
                    // The label defaults to the URL, so {"url":"u"} gives "[u](u)".
                    String label = data.optString("text", url);
                    out.append('[').append(label).append("](").append(url).append(')');
                }
                break;
            case "image":
                if (data != null) {
                    out.append("![](").append(data.optString("url")).append(')');
                }
                break;
            case "at":
                if (data != null) {
                    // The text is preferred over the name, and a leading "@" is added only when it
                    // is absent, so "Ann" becomes "@Ann".
                    String name = data.optString("text", data.optString("name"));
                    out.append(name.startsWith("@") ? name : "@" + name);
                }
                break;
            case "quote":
                if (data != null) {
                    StringBuilder inner = new StringBuilder();
                    items(data.optJSONArray("content"), inner, depth + 1);
                    // Every inner line gets the quote prefix, so "a\nb" becomes "> a\n> b".
                    out.append("> ").append(inner.toString().replace("\n", "\n> "));
                }
                break;
            case "orderedList":
            case "unorderedList":
                list(type, data, out, depth);
                break;
            default:
                // Unknown types fall back to fallbackText, then to data.text; if neither exists,
                // nothing is written.
                String fallback = item.optString("fallbackText", null);
                if (fallback != null) {
                    out.append(fallback);
                } else if (data != null && data.has("text")) {
                    out.append(data.optString("text"));
                }
                break;
        }
    }

    private static void list(String type, JSONObject data, StringBuilder out, int depth) {
        JSONArray listItems = data == null ? null : data.optJSONArray("items");
        if (listItems == null) {
            return;
        }
        boolean ordered = "orderedList".equals(type);
        for (int i = 0; i < listItems.length(); i++) {
            JSONObject listItem = listItems.optJSONObject(i);
            if (listItem == null) {
                continue;
            }
            if (i > 0) {
                out.append('\n');
            }
            // The default number uses the array index, so null entries that were skipped still
            // count: the third entry gets "3." even if the second was null.
            String prefix = listItem.optString("prefix", ordered ? (i + 1) + "." : "-");
            if ("•".equals(prefix)) {
                prefix = "-";
            }
            StringBuilder inner = new StringBuilder();
            items(listItem.optJSONArray("content"), inner, depth + 1);
            // Continuation lines of an item are indented by three spaces so they stay inside the
            // list item.
            out.append(prefix).append(' ').append(inner.toString().replace("\n", "\n   "));
        }
    }

    private static void text(String text, JSONObject style, StringBuilder out) {
        if (style == null) {
            out.append(text);
            return;
        }
        int heading = style.optInt("heading", 0);
        // Heading marks are added only at the start of a line; heading 2 there gives "## ".
        if (heading > 0 && (out.length() == 0 || out.charAt(out.length() - 1) == '\n')) {
            for (int i = 0; i < heading; i++) {
                out.append('#');
            }
            out.append(' ');
        }
        String mark = "";
        if (style.optInt("bold", 0) == 1) {
            mark += "**";
        }
        if (style.optInt("italic", 0) == 1) {
            mark += "*";
        }
        // The closing mark is the opening one reversed, so bold plus italic gives "***text***".
        out.append(mark).append(text).append(new StringBuilder(mark).reverse());
    }
}
