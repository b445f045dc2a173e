package unnamed;

import java.util.Locale;

/**
 * The locale the app shows its text in.
 */
public class LocaleInfo {
    private final Locale locale;

    public LocaleInfo(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }
}
