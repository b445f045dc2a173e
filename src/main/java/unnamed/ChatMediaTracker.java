package unnamed;

/**
 * Tracks media sent from a chat: the file, the business and the page part it came from.
 */
public final class ChatMediaTracker {

    private ChatMediaTracker() {
    }

    public static void trackMediaSend(String url, String biz, String source, boolean fromChat) {
        Logger.i("ChatMediaTracker", "media send biz=" + biz + " source=" + source + " chat=" + fromChat
                + " type=" + com.alibaba.android.dingtalkim.views.VoiceRecordView.getMimeType(url));
    }
}
