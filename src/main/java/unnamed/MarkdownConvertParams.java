package unnamed;

/**
 * What the IM library's markdown converter is asked to convert: the markdown text and how
 * strictly it keeps to what was typed.
 */
public class MarkdownConvertParams {
    /** The markdown source. */
    public String text;
    /** A line break typed inside a paragraph stays a line break (else it becomes a space). */
    public boolean strictMode;
    /** Items older clients cannot show carry a plain-text fallback. */
    public boolean legacyCompatible;
}
