package com.alibaba.lightapp.runtime.monitor;

import unnamed.AppLogger;

/**
 * The light-app runtime's trace log: a module, the page URL and a tag, then message parts joined
 * into one line of the app log.
 */
public final class RuntimeTrace {
    private static final String MODULE = "lightapp";

    private RuntimeTrace() {
    }

    public static void trace(String module, String url, String tag, Object... parts) {
        StringBuilder line = new StringBuilder();
        if (url != null && !url.isEmpty()) {
            line.append('[').append(url).append("] ");
        }
        append(line, parts);
        AppLogger.log(module == null ? MODULE : module, tag, line.toString());
    }

    public static void trace(String tag, Object... parts) {
        StringBuilder line = new StringBuilder();
        append(line, parts);
        AppLogger.log(MODULE, tag, line.toString());
    }

    private static void append(StringBuilder line, Object[] parts) {
        if (parts == null) {
            return;
        }
        for (Object part : parts) {
            line.append(part);
        }
    }
}
