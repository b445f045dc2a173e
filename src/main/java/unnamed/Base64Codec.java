package unnamed;

import android.util.Base64;

/** Base64 text to bytes (standard alphabet; line breaks in the text are ignored). */
public final class Base64Codec {
    private Base64Codec() {
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
