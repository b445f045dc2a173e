/*
 * Colours a code string for display by putting foreground colour spans on a copy of it; the text
 * itself is never changed. The language picks one of three branches: HTML, XML or SVG colour tag
 * openings; markmap or markdown colour line heads; anything else, including a null or unknown
 * language, is read as mermaid, with exact-case keywords and lines starting at "%%" as comments.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A light code highlighter for the code tab of graph sources: comments in one colour, keywords of
 * the language (mermaid, markmap/markdown, HTML) in another.
 */
public final class SyntaxHighlighter {

    private static final Set<String> MERMAID_KEYWORDS = new HashSet<>(Arrays.asList(
        "graph", "flowchart", "subgraph", "end", "sequenceDiagram", "participant", "actor", "loop", "alt", "else", "opt",
        "par", "and", "note", "classDiagram", "class", "stateDiagram", "stateDiagram-v2", "state", "gantt", "section",
        "title", "dateFormat", "pie", "erDiagram", "journey", "mindmap", "timeline", "gitGraph", "TD", "TB", "BT", "LR", "RL",
        "click", "style", "classDef", "linkStyle"));

    private static final Pattern WORD = Pattern.compile("[A-Za-z][A-Za-z0-9_-]*");

    private static final Pattern HTML_TAG = Pattern.compile("</?[A-Za-z][A-Za-z0-9-]*");

    private static final Pattern MARKDOWN_HEAD = Pattern.compile("(?m)^\\s*(#{1,6}|[-*+]|\\d+\\.)\\s");

    private SyntaxHighlighter() {
    }

    public static CharSequence highlight(String source, String language, int keywordColor, int commentColor) {
        // Spans go on this builder while every matcher runs over the plain source, so span offsets
        // match the source one to one.
        SpannableStringBuilder out = new SpannableStringBuilder(source);
        // A null language becomes the empty string, which falls through to the mermaid default.
        String lang = language == null ? "" : language.trim().toLowerCase(Locale.ROOT);
        switch (lang) {
            case "html":
            case "xml":
            case "svg":
                color(out, HTML_TAG.matcher(source), keywordColor);
                // Only "<!--" to "-->" is a comment; with (?s) it may span lines, and the lazy
                // ".*?" stops at the first closing "-->".
                color(out, Pattern.compile("(?s)<!--.*?-->").matcher(source), commentColor);
                break;
            case "markmap":
            case "markdown":
            case "md":
                // Colours a line's heading hashes, list bullet or number plus one following
                // whitespace character; "## Title" colours "## ", "1. item" colours "1. ".
                color(out, MARKDOWN_HEAD.matcher(source), keywordColor);
                color(out, Pattern.compile("(?s)<!--.*?-->").matcher(source), commentColor);
                break;
            default:
                // A word is a letter followed by letters, digits, "_" or "-", so "stateDiagram-v2"
                // is one word, but "A-->B" is also one word and matches no keyword.
                Matcher words = WORD.matcher(source);
                while (words.find()) {
                    // Matching is case-sensitive: "graph" is coloured, "Graph" is not.
                    if (MERMAID_KEYWORDS.contains(words.group())) {
                        out.setSpan(new ForegroundColorSpan(keywordColor), words.start(), words.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // Comment spans are set after the keyword spans, so the comment colour is applied
                // last where the two overlap.
                color(out, Pattern.compile("(?m)%%.*$").matcher(source), commentColor);
                break;
        }
        return out;
    }

    /**
     * Each match gets its own span, excluding both ends so typed text at a span's edge stays
     * uncoloured.
     */
    private static void color(SpannableStringBuilder out, Matcher matcher, int color) {
        while (matcher.find()) {
            out.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
