package unnamed;

import android.text.TextUtils;

import java.util.Locale;

/** File types by name. */
public final class MimeUtils {
    private MimeUtils() {
    }

    /**
     * The extension of the address's last path part, lower case and without the dot ("png" for
     * "https://a.b/c.PNG?x=1"); empty when it has none.
     */
    public static String getExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 || dot == name.length() - 1 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }
}
