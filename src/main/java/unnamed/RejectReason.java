package unnamed;

/** Why an incoming meeting call is declined, as the code sent to the meeting server. */
public final class RejectReason {
    private final int code;

    private RejectReason(int code) {
        this.code = code;
    }

    /** The reason of the code (3: the user is busy in a phone call). */
    public static RejectReason of(int code) {
        return new RejectReason(code);
    }

    public int getCode() {
        return code;
    }
}
