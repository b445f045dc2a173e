package unnamed;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Map;

/**
 * Picks the name for a locale from names keyed by language tag ("zh_CN", "en_US", "en" ...): the
 * exact tag first, then the language alone, then (unless strict) any tag of the same language.
 */
public final class LocalizedNameResolver {
    private static final LocalizedNameResolver INSTANCE = new LocalizedNameResolver();

    private LocalizedNameResolver() {
    }

    public static LocalizedNameResolver getInstance() {
        return INSTANCE;
    }

    /** The name for the locale (the device's when null), or null when none fits. */
    public String resolve(Map<String, String> names, Locale locale) {
        return resolveStrict(names, locale, false);
    }

    /** As resolve; with strict only the exact tag or the bare language count. */
    public String resolveStrict(Map<String, String> names, Locale locale, boolean strict) {
        if (names == null || names.isEmpty()) {
            return null;
        }
        Locale target = locale != null ? locale : Locale.getDefault();
        String language = target.getLanguage();
        String tag = TextUtils.isEmpty(target.getCountry()) ? language : language + "_" + target.getCountry();
        String value = names.get(tag);
        if (TextUtils.isEmpty(value)) {
            value = names.get(language);
        }
        if (TextUtils.isEmpty(value) && !strict) {
            for (Map.Entry<String, String> entry : names.entrySet()) {
                if (entry.getKey() != null && entry.getKey().startsWith(language + "_") && !TextUtils.isEmpty(entry.getValue())) {
                    return entry.getValue();
                }
            }
        }
        return TextUtils.isEmpty(value) ? null : value;
    }
}
