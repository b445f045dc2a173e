package unnamed;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/**
 * Encodes key-value maps as URL query text ("k1=v1&k2=v2", each part percent-encoded), for the
 * query strings the IM pages pass to web and mini-app pages.
 */
public final class MapStringEncoder {

    private MapStringEncoder() {
    }

    /** The entries of the map as a query string; empty for a null or empty map. */
    public static String encodeMap(Map map) {
        StringBuilder builder = new StringBuilder();
        append(builder, map);
        return builder.toString();
    }

    /**
     * The maps one after another as one query string, with the filter type first as
     * "filterType=n".
     */
    public static String encodeList(List<Map> args, int filterType) {
        StringBuilder builder = new StringBuilder("filterType=").append(filterType);
        if (args != null) {
            for (Map map : args) {
                append(builder, map);
            }
        }
        return builder.toString();
    }

    private static void append(StringBuilder builder, Map<?, ?> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(Uri.encode(String.valueOf(entry.getKey())))
                    .append('=')
                    .append(entry.getValue() == null ? "" : Uri.encode(String.valueOf(entry.getValue())));
        }
    }
}
