package unnamed;

import java.nio.charset.StandardCharsets;

/** Reads the text values of a dock's info TLVs. */
final class DockInfoText {
    private DockInfoText() {
    }

    /** The bytes up to the first zero, as ASCII, trimmed; "" for none. */
    static String ascii(byte[] value) {
        return text(value, true);
    }

    /** The bytes up to the first zero, as UTF-8, trimmed; "" for none. */
    static String utf8(byte[] value) {
        return text(value, false);
    }

    private static String text(byte[] value, boolean ascii) {
        if (value == null) {
            return "";
        }
        int end = 0;
        while (end < value.length && value[end] != 0) {
            end++;
        }
        return new String(value, 0, end, ascii ? StandardCharsets.US_ASCII : StandardCharsets.UTF_8).trim();
    }
}
