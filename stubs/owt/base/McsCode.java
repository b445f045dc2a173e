/*
 * Stand-in for the RTC engine's media-client event codes (outside code, not served by any
 * registry). No engine runs here, so no event carries these codes; each has its own number.
 */
package owt.base;

public enum McsCode {
    kMcsAudioInterruptStart(1),
    kMcsAudioInterruptStop(2),
    kMcsRemoteAudioFrameVadInfo(3);

    private final int code;

    McsCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
