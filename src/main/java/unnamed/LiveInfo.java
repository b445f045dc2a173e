package unnamed;

/**
 * A live broadcast as the pusher knows it: the address it pushes the stream to.
 */
public class LiveInfo {
    private final String pushUrl;

    public LiveInfo(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }
}
