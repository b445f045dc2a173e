/*
 * Builds one log line: the action in brackets, then a code, message, extra text and file
 * reference, each added only when present; e.g. build("upload", "7", "failed", null) gives
 * "[upload] code=7 failed".
 */
package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;

/** Builds one log line from an action, its code, what happened and the file it concerns. */
public final class LogMessageBuilder {
    private LogMessageBuilder() {
    }

    public static String build(String action, String code, String message, String extra) {
        return build(action, code, message, extra, null);
    }

    public static String build(String action, String code, String message, String extra, DentryModel dentry) {
        StringBuilder sb = new StringBuilder();
        sb.append('[').append(action).append(']');
        // An empty code is left out, while an empty message or extra still adds its leading space.
        if (code != null && !code.isEmpty()) {
            sb.append(" code=").append(code);
        }
        if (message != null) {
            sb.append(' ').append(message);
        }
        if (extra != null) {
            sb.append(' ').append(extra);
        }
        if (dentry != null) {
            // The file shows as its space id and server id joined by a slash.
            sb.append(" file=").append(dentry.getSpaceId()).append('/').append(dentry.getServerId());
        }
        return sb.toString();
    }
}
