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

    /** The recorder of a voice input started; directSend: its text is to go out as soon as it is final. */
    public static void reportRecordStart(ConversationRegistry record, boolean directSend, long trackingSessionId) {
        report(record, "record_start directSend=" + directSend + " session=" + trackingSessionId);
    }

    /** A voice input started transcribing in the chat. */
    public static void trackStart(ConversationRegistry record) {
        report(record, "transcribe_start");
    }

    /** The text of a voice input was sent. */
    public static void trackSend(ConversationRegistry record) {
        report(record, "transcribe_send");
    }

    /**
     * A new record of the business type for a text that came from voice: the lengths of the
     * transcribed text and of the text as it went on, and the share of the transcription kept.
     */
    public static ConversationRegistry.ConversationEntry createEvent(String bizType, String originalText, String finalText) {
        return new ConversationRegistry.ConversationEntry(bizType)
                .originalTextLength(originalText != null ? originalText.length() : 0)
                .finalTextLength(finalText != null ? finalText.length() : 0)
                .addExtra("adoptionRate", String.valueOf(computeAdoptionRate(originalText, finalText)));
    }

    /** Same as {@link #createEvent}, for the text shown in the voice panel when it is sent. */
    public static ConversationRegistry.ConversationEntry newSendEntry(String bizType, String originalText, CharSequence shownText) {
        return createEvent(bizType, originalText, shownText != null ? shownText.toString() : null);
    }

    /**
     * How much of the transcribed text the user kept, from 0 to 1: one less the edit distance
     * between the two texts over the longer one's length. Two empty texts count as fully kept.
     */
    public static float computeAdoptionRate(String originalText, String finalText) {
        String a = originalText != null ? originalText : "";
        String b = finalText != null ? finalText : "";
        int longer = Math.max(a.length(), b.length());
        if (longer == 0) {
            return 1.0f;
        }
        int[] previous = new int[b.length() + 1];
        int[] current = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            previous[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            current[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
            }
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        return 1.0f - (float) previous[b.length()] / longer;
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
