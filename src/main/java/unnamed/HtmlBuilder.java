package unnamed;

/**
 * Builds an HTML document piece by piece: a header starts a new document, the parts follow, the
 * footer closes it, and {@link #build()} gives the text. The base class only starts the document;
 * subclasses write the markup of each part.
 */
public abstract class HtmlBuilder {
    protected StringBuilder builder;

    /** Starts a new document; the previous one is dropped. */
    public void appendHeader(String title) {
        builder = new StringBuilder();
    }

    public abstract void appendFooter();

    public abstract void appendText(String text);

    public abstract void appendInfo(String name, String value);

    public abstract void appendDivider(String text);

    /** The document built so far; empty before a header. */
    public String build() {
        return builder == null ? "" : builder.toString();
    }
}
