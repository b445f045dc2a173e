package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** Reads the app's resources in a locale other than the one the app shows. */
public final class LocaleResourceHelper {

    private LocaleResourceHelper() {
    }

    /** A context whose resources answer in the given locale. */
    public static Context getResourceFromLocale(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
