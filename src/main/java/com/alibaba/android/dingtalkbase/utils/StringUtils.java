package com.alibaba.android.dingtalkbase.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers shared by the app: joining log text, emptiness checks, mention text and the
 * index letter of a sort key, placeholder templates and web addresses.
 */
public final class StringUtils {
    /** Longest text that a log line keeps; longer text is cut and marked. */
    private static final int MAX_LOG_LENGTH = 4000;

    /** A mention: "@" followed by the whole run of digits of an open id. */
    private static final Pattern AT_OPEN_ID_PATTERN = Pattern.compile("@(-?\\d+)");

    private StringUtils() {
    }

    /**
     * Joins the parts in order; a null part is written as "null", like StringBuilder does.
     */
    public static String concat(Object... parts) {
        if (parts == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String concatAll(Object... parts) {
        return concat(parts);
    }

    public static String concatObject(Object... parts) {
        return concat(parts);
    }

    public static String concatStrings(Object... parts) {
        return concat(parts);
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    public static String append(Object... parts) {
        return concat(parts);
    }

    /** True when both texts hold the same characters, or both are null. */
    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /**
     * Joins the parts in order, leaving out null parts, so the result is never null.
     */
    public static String getAppendString(Object... parts) {
        if (parts == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    /**
     * True for null, empty text, and text of white space only.
     */
    public static boolean isEmptyText(CharSequence text) {
        return text == null || TextUtils.getTrimmedLength(text) == 0;
    }

    /**
     * The first character of the sort key in upper case when it is a letter A to Z, otherwise the
     * fallback (also for an empty or null key).
     */
    public static char getFirstLetter(String sortKey, char fallback) {
        if (sortKey == null || sortKey.isEmpty()) {
            return fallback;
        }
        char first = Character.toUpperCase(sortKey.charAt(0));
        return first >= 'A' && first <= 'Z' ? first : fallback;
    }

    public static String getStackTraceString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return writer.toString();
    }

    /**
     * Log text kept to a bounded length; null becomes "null".
     */
    public static String toLogString(String text) {
        if (text == null) {
            return "null";
        }
        if (text.length() <= MAX_LOG_LENGTH) {
            return text;
        }
        return text.substring(0, MAX_LOG_LENGTH) + "...(" + text.length() + ")";
    }

    public static String formatLog(String text) {
        return toLogString(text);
    }

    /**
     * String.format in the root locale, so digits stay ASCII; a null pattern gives "".
     */
    public static String format(String pattern, Object... args) {
        if (pattern == null) {
            return "";
        }
        return String.format(Locale.ROOT, pattern, args);
    }

    /**
     * The first maxLength characters of the text, or the text itself when it is shorter.
     */
    public static String truncate(String text, int maxLength) {
        if (text == null || maxLength < 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }

    /**
     * A substring whose bounds are clamped to the text, so it never throws; null stays null.
     */
    public static String safeSubstring(String text, int start, int end) {
        if (text == null) {
            return null;
        }
        int from = Math.max(0, Math.min(start, text.length()));
        int to = Math.max(from, Math.min(end, text.length()));
        return text.substring(from, to);
    }

    /**
     * Trimmed lower-case text; null stays null.
     */
    public static String normalize(String text) {
        return text == null ? null : text.trim().toLowerCase(Locale.ROOT);
    }

    /**
     * A trimmed URL; one without a scheme gets "http://". Empty text comes back unchanged.
     */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        if (trimmed.isEmpty() || trimmed.contains("://") || trimmed.startsWith("mailto:")
                || trimmed.startsWith("tel:")) {
            return trimmed;
        }
        return "http://" + trimmed;
    }

    /**
     * Message text writes a mention as "@" followed by the open id; each mention found in the
     * map is written as "@" and the name instead. Ids without a name are left as they are.
     */
    public static String replaceAtOpenIds(String text, Map<Long, String> atOpenIds) {
        if (text == null || atOpenIds == null || atOpenIds.isEmpty()) {
            return text;
        }
        Matcher matcher = AT_OPEN_ID_PATTERN.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String name = findAtName(matcher.group(1), atOpenIds);
            matcher.appendReplacement(result,
                    Matcher.quoteReplacement(TextUtils.isEmpty(name) ? matcher.group() : "@" + name));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /** The name for the digits of a mention when they are exactly an id of the map, else null. */
    private static String findAtName(String digits, Map<Long, String> atOpenIds) {
        try {
            Long id = Long.valueOf(digits);
            return String.valueOf(id).equals(digits) ? atOpenIds.get(id) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The text of an outgoing message with its mentions written by name (see replaceAtOpenIds).
     */
    public static String formatAtText(String text, Map<Long, String> atOpenIds) {
        return replaceAtOpenIds(text, atOpenIds);
    }

    /**
     * The template with each key of the map (written with its marks, such as "#userid#") replaced
     * by its value; a null value is written as empty text. Null stays null.
     */
    public static String replacePlaceholders(String template, Map<String, String> values) {
        if (template == null || values == null || values.isEmpty()) {
            return template;
        }
        String result = template;
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (TextUtils.isEmpty(entry.getKey())) {
                continue;
            }
            result = result.replace(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        return result;
    }

    /** Whether the text is a web address (http or https, with a host) that a web page can open. */
    public static boolean isValidUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && !TextUtils.isEmpty(uri.getHost());
    }

    /** The text shown for a value: the value trimmed, or empty text for none. */
    public static String getDisplayText(String value) {
        return value == null ? "" : value.trim();
    }
}
