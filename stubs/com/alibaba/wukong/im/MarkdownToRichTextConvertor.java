/*
 * Stand-in for the IM client library's markdown converter (outside code, not served by any
 * registry): markdown is parsed with commonmark and written as the app's rich-text JSON,
 * {"version":..., "items":[...]}, with the item kinds of the rich-text model (text, link, image,
 * newLine, paragraphSpace, divider, quote, orderedList, unorderedList).
 */
package com.alibaba.wukong.im;

import org.commonmark.node.BlockQuote;
import org.commonmark.node.BulletList;
import org.commonmark.node.Code;
import org.commonmark.node.Emphasis;
import org.commonmark.node.FencedCodeBlock;
import org.commonmark.node.HardLineBreak;
import org.commonmark.node.Heading;
import org.commonmark.node.HtmlBlock;
import org.commonmark.node.HtmlInline;
import org.commonmark.node.Image;
import org.commonmark.node.IndentedCodeBlock;
import org.commonmark.node.Link;
import org.commonmark.node.LinkReferenceDefinition;
import org.commonmark.node.ListItem;
import org.commonmark.node.Node;
import org.commonmark.node.OrderedList;
import org.commonmark.node.Paragraph;
import org.commonmark.node.SoftLineBreak;
import org.commonmark.node.StrongEmphasis;
import org.commonmark.node.Text;
import org.commonmark.node.ThematicBreak;
import org.commonmark.parser.Parser;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MarkdownConvertParams;

public class MarkdownToRichTextConvertor {
    /** Version of the rich-text format written. */
    public static final String VERSION = "1.0";
    /** Headings deeper than this are shown at this level (the model knows three). */
    private static final int MAX_HEADING = 3;

    private final Parser parser = Parser.builder().build();

    /** The rich-text JSON of the markdown in params; an empty rich text for empty markdown. */
    public String convert(MarkdownConvertParams params) {
        try {
            JSONObject richText = new JSONObject();
            richText.put("version", VERSION);
            JSONArray items = new JSONArray();
            String text = params == null ? null : params.text;
            if (text != null && !text.isEmpty()) {
                new Writer(params.strictMode, params.legacyCompatible).blocks(parser.parse(text), items);
            }
            richText.put("items", items);
            return richText.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the nodes of one document. */
    private static final class Writer {
        private final boolean strict;
        private final boolean legacy;

        Writer(boolean strict, boolean legacy) {
            this.strict = strict;
            this.legacy = legacy;
        }

        /** The block children of parent, a paragraphSpace between two blocks. */
        void blocks(Node parent, JSONArray out) throws JSONException {
            boolean first = true;
            for (Node node = parent.getFirstChild(); node != null; node = node.getNext()) {
                if (node instanceof LinkReferenceDefinition) {
                    continue;
                }
                if (!first) {
                    out.put(item("paragraphSpace"));
                }
                first = false;
                block(node, out);
            }
        }

        private void block(Node node, JSONArray out) throws JSONException {
            if (node instanceof Paragraph) {
                inlines(node, new Style(), out);
            } else if (node instanceof Heading) {
                Style style = new Style();
                style.heading = Math.min(((Heading) node).getLevel(), MAX_HEADING);
                inlines(node, style, out);
            } else if (node instanceof FencedCodeBlock) {
                literalLines(((FencedCodeBlock) node).getLiteral(), out);
            } else if (node instanceof IndentedCodeBlock) {
                literalLines(((IndentedCodeBlock) node).getLiteral(), out);
            } else if (node instanceof HtmlBlock) {
                literalLines(((HtmlBlock) node).getLiteral(), out);
            } else if (node instanceof ThematicBreak) {
                JSONObject divider = item("divider");
                fallback(divider, "---");
                out.put(divider);
            } else if (node instanceof BlockQuote) {
                JSONArray content = new JSONArray();
                blocks(node, content);
                JSONObject quote = item("quote");
                quote.put("data", new JSONObject().put("content", content));
                fallback(quote, "> " + plainText(content));
                out.put(quote);
            } else if (node instanceof OrderedList || node instanceof BulletList) {
                JSONArray listItems = new JSONArray();
                int number = node instanceof OrderedList ? startNumber((OrderedList) node) : 0;
                StringBuilder fallbackText = new StringBuilder();
                for (Node child = node.getFirstChild(); child != null; child = child.getNext()) {
                    if (!(child instanceof ListItem)) {
                        continue;
                    }
                    JSONArray content = new JSONArray();
                    blocks(child, content);
                    String prefix = node instanceof OrderedList ? (number++) + "." : "•";
                    listItems.put(new JSONObject().put("prefix", prefix).put("content", content));
                    if (fallbackText.length() > 0) {
                        fallbackText.append('\n');
                    }
                    fallbackText.append(prefix).append(' ').append(plainText(content));
                }
                JSONObject list = item(node instanceof OrderedList ? "orderedList" : "unorderedList");
                list.put("data", new JSONObject().put("items", listItems));
                fallback(list, fallbackText.toString());
                out.put(list);
            } else {
                inlines(node, new Style(), out);
            }
        }

        private int startNumber(OrderedList list) {
            Integer start = list.getMarkerStartNumber();
            return start == null ? 1 : start;
        }

        /** The inline children of parent, with the style of the blocks and spans around them. */
        private void inlines(Node parent, Style style, JSONArray out) throws JSONException {
            for (Node node = parent.getFirstChild(); node != null; node = node.getNext()) {
                if (node instanceof Text) {
                    text(((Text) node).getLiteral(), style, out);
                } else if (node instanceof Code) {
                    text(((Code) node).getLiteral(), style, out);
                } else if (node instanceof HtmlInline) {
                    text(((HtmlInline) node).getLiteral(), style, out);
                } else if (node instanceof Emphasis) {
                    Style inner = style.copy();
                    inner.italic = true;
                    inlines(node, inner, out);
                } else if (node instanceof StrongEmphasis) {
                    Style inner = style.copy();
                    inner.bold = true;
                    inlines(node, inner, out);
                } else if (node instanceof HardLineBreak) {
                    out.put(item("newLine"));
                } else if (node instanceof SoftLineBreak) {
                    if (strict) {
                        out.put(item("newLine"));
                    } else {
                        text(" ", style, out);
                    }
                } else if (node instanceof Link) {
                    Link link = (Link) node;
                    String label = plainInline(node);
                    JSONObject item = item("link");
                    item.put("data", new JSONObject().put("text", label.isEmpty() ? link.getDestination() : label)
                            .put("url", link.getDestination()));
                    out.put(item);
                } else if (node instanceof Image) {
                    Image image = (Image) node;
                    JSONObject item = item("image");
                    item.put("data", new JSONObject().put("url", image.getDestination()));
                    String alt = plainInline(node);
                    fallback(item, alt.isEmpty() ? image.getDestination() : alt);
                    out.put(item);
                } else {
                    inlines(node, style, out);
                }
            }
        }

        /** A text run; joined to the run before it when both have the same style. */
        private void text(String text, Style style, JSONArray out) throws JSONException {
            if (text == null || text.isEmpty()) {
                return;
            }
            JSONObject last = out.length() == 0 ? null : out.optJSONObject(out.length() - 1);
            JSONObject styleJson = style.toJson();
            if (last != null && "text".equals(last.optString("type"))
                    && String.valueOf(last.optJSONObject("style")).equals(String.valueOf(styleJson))) {
                JSONObject data = last.getJSONObject("data");
                data.put("text", data.getString("text") + text);
                return;
            }
            JSONObject item = item("text");
            item.put("data", new JSONObject().put("text", text));
            if (styleJson != null) {
                item.put("style", styleJson);
            }
            out.put(item);
        }

        /** Literal lines (code, html), a newLine between two lines. */
        private void literalLines(String literal, JSONArray out) throws JSONException {
            if (literal == null) {
                return;
            }
            String body = literal.endsWith("\n") ? literal.substring(0, literal.length() - 1) : literal;
            String[] lines = body.split("\n", -1);
            for (int i = 0; i < lines.length; i++) {
                if (i > 0) {
                    out.put(item("newLine"));
                }
                text(lines[i], new Style(), out);
            }
        }

        private void fallback(JSONObject item, String text) throws JSONException {
            if (legacy) {
                item.put("fallbackText", text);
            }
        }

        private static JSONObject item(String type) throws JSONException {
            return new JSONObject().put("type", type);
        }

        /** The plain text of items written already (text, links, new lines, nested content). */
        private static String plainText(JSONArray items) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                String type = item.optString("type");
                JSONObject data = item.optJSONObject("data");
                if ("newLine".equals(type) || "paragraphSpace".equals(type)) {
                    builder.append('\n');
                } else if (item.has("fallbackText")) {
                    builder.append(item.optString("fallbackText"));
                } else if (data != null && data.has("text")) {
                    builder.append(data.optString("text"));
                } else if (data != null && data.optJSONArray("content") != null) {
                    builder.append(plainText(data.optJSONArray("content")));
                }
            }
            return builder.toString();
        }

        /** The plain text inside an inline node (a link's label, an image's description). */
        private static String plainInline(Node parent) {
            StringBuilder builder = new StringBuilder();
            for (Node node = parent.getFirstChild(); node != null; node = node.getNext()) {
                if (node instanceof Text) {
                    builder.append(((Text) node).getLiteral());
                } else if (node instanceof Code) {
                    builder.append(((Code) node).getLiteral());
                } else if (node instanceof SoftLineBreak || node instanceof HardLineBreak) {
                    builder.append(' ');
                } else {
                    builder.append(plainInline(node));
                }
            }
            return builder.toString();
        }
    }

    /** The text style of a run: bold, italic and heading level (0 for body text). */
    private static final class Style {
        boolean bold;
        boolean italic;
        int heading;

        Style copy() {
            Style style = new Style();
            style.bold = bold;
            style.italic = italic;
            style.heading = heading;
            return style;
        }

        /** The style as JSON, null for plain body text. */
        JSONObject toJson() throws JSONException {
            if (!bold && !italic && heading == 0) {
                return null;
            }
            JSONObject json = new JSONObject();
            if (bold) {
                json.put("bold", 1);
            }
            if (italic) {
                json.put("italic", 1);
            }
            if (heading > 0) {
                json.put("heading", heading);
            }
            return json;
        }
    }
}
