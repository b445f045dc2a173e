package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Encodes the query of a link: each parameter value is decoded and encoded again in UTF-8, so
 * values with spaces or other characters that links cannot carry are escaped.
 */
public final class UrlCoder {

    private UrlCoder() {
    }

    public static String encode(String url) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int queryStart = url.indexOf('?');
        if (queryStart < 0) {
            return url;
        }
        int fragmentStart = url.indexOf('#', queryStart);
        String query = fragmentStart < 0 ? url.substring(queryStart + 1) : url.substring(queryStart + 1, fragmentStart);
        StringBuilder builder = new StringBuilder(url.substring(0, queryStart + 1));
        String[] fields = query.split("&");
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                builder.append('&');
            }
            int eq = fields[i].indexOf('=');
            if (eq < 0) {
                builder.append(fields[i]);
                continue;
            }
            String value = fields[i].substring(eq + 1);
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (IllegalArgumentException e) {
                // Not a valid escape sequence: keep the raw value so it is escaped as it is.
            }
            builder.append(fields[i], 0, eq + 1).append(URLEncoder.encode(value, "UTF-8"));
        }
        if (fragmentStart >= 0) {
            builder.append(url.substring(fragmentStart));
        }
        return builder.toString();
    }
}
