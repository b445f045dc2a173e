package unnamed;

import java.util.Map;

/**
 * Picks the text for the user's language from texts keyed by language code: the exact locale
 * ("zh_CN") first, then its language ("zh"), then English, then any text there is.
 */
public final class I18nTextUtils {

    private I18nTextUtils() {
    }

    /** The text for the user's language; "" when there is none. */
    public static String getLocalizedText(Map<String, String> textI18n) {
        if (textI18n == null || textI18n.isEmpty()) {
            return "";
        }
        String[] keys = {DensityUtils.getLanguage(), DensityUtils.getLanguageCode(), "en_US", "en"};
        for (String key : keys) {
            String text = key == null ? null : textI18n.get(key);
            if (text != null && !text.isEmpty()) {
                return text;
            }
        }
        for (String text : textI18n.values()) {
            if (text != null && !text.isEmpty()) {
                return text;
            }
        }
        return "";
    }
}
