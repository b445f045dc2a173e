package unnamed;

import java.text.Normalizer;

/**
 * Cleans text before it is sent: Unicode NFC form, Windows line ends as plain ones, and no
 * zero-width characters.
 */
public final class TextNormalizer {
    private TextNormalizer() {
    }

    public static String normalize(String text) {
        if (text == null) {
            return null;
        }
        String out = Normalizer.normalize(text, Normalizer.Form.NFC);
        return out.replace("\r\n", "\n").replaceAll("[\\u200B\\u200C\\u200D\\uFEFF]", "");
    }
}
