/*
 * Recognizes CSS-style URL, quoted and bracketed tokens by advancing a CharCursor and reporting
 * whether the token was well formed. isUrlToken handles the angle-bracket form itself and passes
 * any other input to isBareUrl. isQuotedToken picks a closing delimiter and lets readUntilChar
 * stop just before it. Each scanning loop treats a backslash as an escape: it steps over the
 * backslash, and steps over the next character only when EscapeUtil.isEscapable accepts it. The
 * cursor is only ever advanced, never rewound, so after a false result it stays wherever the scan
 * stopped.
 */
package unnamed;

public class CssUrlParser {

    /**
     * Returns false on an empty cursor. After a leading '<', it consumes up to and including the
     * first unescaped '>' and returns true. For example, <ab> consumes all four characters. A
     * newline or a second '<' stops the scan with false and is left unconsumed, so <a<b> ends with
     * the cursor on the inner '<'. Running out of input also gives false. Any other first
     * character goes to isBareUrl without being consumed here.
     */
    public static boolean isUrlToken(CharCursor cursor)
    {
        if (!cursor.hasMore()) {
            return false;
        }

        if (cursor.consumeIf('<')) {
            while (cursor.hasMore()) {
                final char c = cursor.peek();
                if (c == '\n' || c == '<') {
                    break;
                }
                if (c == '>') {
                    cursor.next();
                    return true;
                }
                if (c == '\\') {
                    cursor.next();
                    if (EscapeUtil.isEscapable(cursor.peek())) {
                        cursor.next();
                    }
                } else {
                    cursor.next();
                }
            }
            return false;
        }

        return isBareUrl(cursor);
    }

    /**
     * Reads a URL that is not enclosed in angle brackets, allowing nested parentheses up to a depth of 32.
     *
     * @return {@code true} if url was parsed, {@code false} otherwise.
     */
    public static boolean isBareUrl(CharCursor cursor)
    {
        // depth counts the '(' characters read so far that have not yet been closed. A ')' seen at
        // depth 0 ends the URL.
        int depth = 0;

        // atStart is true only until the first character has been handled. So a space or control
        // character in first position gives false (no URL), while the same character later ends a
        // non-empty URL with true.
        boolean atStart = true;
        while (cursor.hasMore()) {
            final char c = cursor.peek();
            switch (c) {
                case ' ':
                    return !atStart;
                case '\\':
                    cursor.next();
                    if (EscapeUtil.isEscapable(cursor.peek())) {
                        cursor.next();
                    }
                    break;
                case '(':
                    // With 32 parentheses open, scanning continues. The 33rd unclosed '(' returns
                    // false, leaving the cursor on that '('.
                    if (++depth > 32) {
                        return false;
                    }
                    cursor.next();
                    break;
                case ')':
                    // Example: for a(b)c) the inner pair raises depth to 1 and brings it back to
                    // 0, so the last ')' returns true with the cursor still on it.
                    if (depth == 0) {
                        return true; // the ) will be kept, do not consume
                    }
                    --depth;
                    cursor.next();
                    break;
                default:
                    if (Character.isISOControl(c)) {
                        return !atStart;
                    }
                    cursor.next();
                    break;
            }
            atStart = false;
        }
        // Running out of input counts as success. This includes an empty cursor, which never
        // enters the loop and returns true.
        return true;
    }


    /**
     * Reads up to the closing ']'; an unescaped '[' ends the scan unsuccessfully.
     *
     * @return {@code false} if an unescaped '[' is found, {@code true} otherwise.
     */
    public static boolean isBracketBalanced(CharCursor cursor)
    {
        // Neither '[' nor ']' is consumed, so the caller finds the stopping bracket at the cursor.
        // End of input also returns true, so a true result alone does not show that a ']' was
        // found.
        while (cursor.hasMore()) {
            final char c = cursor.peek();
            switch (c) {
                case '[':
                    return false;
                case ']':
                    return true;
                case '\\':
                    cursor.next();
                    if (EscapeUtil.isEscapable(cursor.peek())) {
                        cursor.next();
                    }
                    break;
                default:
                    cursor.next();
                    break;
            }
        }
        return true;
    }

    /**
     * Reads a token quoted with '"' or '\'' or enclosed in parentheses, including the closing delimiter.
     *
     * @param cursor
     * @return true if consumed, false otherwise
     */
    public static boolean isQuotedToken(CharCursor cursor)
    {
        if (!cursor.hasMore()) {
            return false;
        }

        final char first_char = cursor.peek();
        final char quote_char;

        // An opening '(' maps to ')', so a parenthesized token is scanned the same way as a quoted
        // one. Any other first character fails without consuming anything.
        switch (first_char) {
            case '"':
                quote_char = '"';
                break;
            case '\'':
                quote_char = '\'';
                break;
            case '(':
                quote_char = ')';
                break;
            default:
                return false;
        }

        cursor.next();

        // readUntilChar returns false only for an unescaped '(' inside a parenthesized token, as
        // in (a(b)). It returns true both at the closing delimiter and at end of input.
        if (!readUntilChar(cursor, quote_char)) {
            return false;
        }

        // This check separates the two true cases. An unterminated "abc fails here at end of
        // input. Otherwise the cursor is on the closing delimiter, which is consumed, so "abc"
        // takes all five characters.
        if (!cursor.hasMore()) {
            return false;
        } else {
            cursor.next();
            return true;
        }

    }

    /**
     * Stops just before ch without consuming it and returns true; it also returns true at end of
     * input. The backslash test runs first, so an escaped ch or '(' is stepped over instead of
     * ending the scan. An unescaped '(' returns false only when ch is ')'.
     */
    public static boolean readUntilChar(CharCursor cursor, char ch)
    {
        while (cursor.hasMore()) {
            final char current = cursor.peek();
            if (current == '\\') {
                cursor.next();
                if (EscapeUtil.isEscapable(cursor.peek())) {
                    cursor.next();
                }
            } else if (current == ch) {
                return true;
            } else if (ch == ')' && current == '(') {
                return false;
            } else {
                cursor.next();
            }
        }
        return true;
    }

}
