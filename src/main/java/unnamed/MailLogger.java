/*
 * Logging shortcuts for the mail module: each one formats its input, passes it to Logger8.d and
 * returns 0. The plain variants log formatMessage(content), under either the fixed tag
 * "CMailLogger" or the caller's tag.
 */
package unnamed;

/**
 * 邮箱模块日志辅助类
 */
public class MailLogger extends LogHelper3 {
    public MailLogger() {
    }

    public static int logDebug(String content) {
        Logger8.d("CMailLogger", formatMessage(content));
        return 0;
    }

    public static int logTaggedDebug(String tag, String content) {
        Logger8.d(tag, formatMessage(content));
        return 0;
    }

    public static int logTaggedThrowableDebug(String tag, String content, Throwable tr) {
        // The throwable variants build the tag by handing the tag, "_" and content to
        // LogJoiner.join, then log formatThrowable(tr) as the message body.
        Logger8.d(LogJoiner.join(tag, "_", content), formatThrowable(tr));
        return 0;
    }

    public static int logThrowableDebug(String content, Throwable tr) {
        Logger8.d(LogJoiner.join("CMailLogger", "_", content), formatThrowable(tr));
        return 0;
    }

    /**
     * The info and warn variants make the same Logger8.d call as the debug ones, so only their
     * names differ.
     */
    public static int logInfo(String content) {
        Logger8.d("CMailLogger", formatMessage(content));
        return 0;
    }

    public static int logTaggedInfo(String tag, String content) {
        Logger8.d(tag, formatMessage(content));
        return 0;
    }

    public static int logWarn(String content) {
        Logger8.d("CMailLogger", formatMessage(content));
        return 0;
    }

    public static int logTaggedWarn(String tag, String content) {
        Logger8.d(tag, formatMessage(content));
        return 0;
    }

    public static int logTaggedThrowableWarn(String tag, String content, Throwable tr) {
        Logger8.d(LogJoiner.join(tag, "_", content), formatThrowable(tr));
        return 0;
    }

    public static int logThrowableWarn(String content, Throwable tr) {
        Logger8.d(LogJoiner.join("CMailLogger", "_", content), formatThrowable(tr));
        return 0;
    }
}
