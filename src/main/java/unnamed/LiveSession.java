package unnamed;

/**
 * One live broadcast being pushed from this device.
 */
public class LiveSession {
    private final LiveInfo liveInfo;

    public LiveSession(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }
}
