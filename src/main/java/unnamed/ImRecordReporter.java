package unnamed;

/**
 * Reports IM voice-input records: each is written to the app log (no monitoring server is
 * reached).
 */
public final class ImRecordReporter {

    private ImRecordReporter() {
    }

    public static void report(ConversationRegistry record) {
        if (record != null) {
            AppLogger.log("im", "ImRecordReporter", "record biz=" + record.bizType + " " + record.fields);
        }
    }
}
