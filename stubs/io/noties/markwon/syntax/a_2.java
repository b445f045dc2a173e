package io.noties.markwon.syntax;

/**
 * Stand-in for the default syntax-highlight theme of the Markwon library (under the app's shrunk
 * name): a background colour and a text colour for each token type.
 */
public final class a_2 {

    private final int background;

    private a_2(int background) {
        this.background = background;
    }

    /** The default theme on the given background colour. */
    public static a_2 e(int background) {
        return new a_2(background);
    }

    public int background() {
        return background;
    }

    /** Colour of a token type (keyword, string, comment ...), 0 for plain text. */
    public int color(String type) {
        if (type == null) {
            return 0;
        }
        switch (type) {
            case "comment":
            case "prolog":
            case "doctype":
            case "cdata":
                return 0xFF708090;
            case "keyword":
            case "atrule":
            case "attr-value":
                return 0xFF0077AA;
            case "string":
            case "char":
            case "attr-name":
            case "selector":
            case "builtin":
                return 0xFF669900;
            case "number":
            case "boolean":
            case "constant":
            case "property":
            case "tag":
            case "symbol":
                return 0xFF990055;
            case "function":
            case "class-name":
                return 0xFFDD4A68;
            case "operator":
            case "entity":
            case "url":
                return 0xFF9A6E3A;
            default:
                return 0;
        }
    }
}
