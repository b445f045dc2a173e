package unnamed;

/**
 * Reports IM voice-input records: each is written to the app log (no monitoring server is
 * reached).
 */
public final class ImRecordReporter {

    private ImRecordReporter() {
    }

    public static void onPreStart(ConversationRegistry record) {
        report(record, "pre_start");
    }

    public static void onPreSuccess(ConversationRegistry record) {
        report(record, "pre_success");
    }

    public static void onPreFail(ConversationRegistry record) {
        report(record, "pre_fail");
    }

    public static void onFragStart(ConversationRegistry record) {
        report(record, "frag_start");
    }

    public static void onFragSuccess(ConversationRegistry record) {
        report(record, "frag_success");
    }

    public static void onFragFail(ConversationRegistry record) {
        report(record, "frag_fail");
    }

    public static void onCommitStart(ConversationRegistry record) {
        report(record, "commit_start");
    }

    public static void onCommitSuccess(ConversationRegistry record) {
        report(record, "commit_success");
    }

    public static void onCommitFail(ConversationRegistry record) {
        report(record, "commit_fail");
    }

    public static void reportRecordStarted(ConversationRegistry record, boolean success, long trackingSessionId) {
        report(record, "record_start success=" + success + " session=" + trackingSessionId);
    }

    public static void reportRecordCompleted(ConversationRegistry record, long trackingSessionId) {
        report(record, "record_complete session=" + trackingSessionId);
    }

    /** The voice-mix entry was tapped while the input was locked (the conversation may be unknown). */
    public static void sendLocked(String conversationId) {
        AppLogger.log("im", "ImRecordReporter", "send_locked cid=" + conversationId);
    }

    private static void report(ConversationRegistry record, String stage) {
        if (record != null) {
            AppLogger.log("im", "ImRecordReporter", stage + " biz=" + record.bizType + " " + record.fields);
        }
    }

    public static void report(ConversationRegistry record) {
        if (record != null) {
            AppLogger.log("im", "ImRecordReporter", "record biz=" + record.bizType + " " + record.fields);
        }
    }
}
