package unnamed;

/**
 * Counts the media sent from chats: pictures and videos per send.
 */
public final class ImSendStatistics {
    private static long mediaSends;
    private static long mediaCount;
    private static long videoCount;

    private ImSendStatistics() {
    }

    /** One send of count media, videoCount of them videos. */
    public static synchronized void reportMediaCount(int count, int videoCount) {
        mediaSends++;
        mediaCount += Math.max(0, count);
        ImSendStatistics.videoCount += Math.max(0, videoCount);
        Logger.i("ImSendStatistics", "media send " + count + " (" + videoCount + " videos)");
    }

    public static synchronized long getMediaCount() {
        return mediaCount;
    }
}
