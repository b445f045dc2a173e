package unnamed;

/**
 * What the face verification SDK answers: its code (1000 when the face was verified), the reason
 * and the engine's detail.
 */
public class ZimResult {
    public static final int CODE_SUCCESS = 1000;
    /** The engine could not run (no engine, no camera). */
    public static final int CODE_SYSTEM_ERROR = 1001;

    public int code;
    public String reason;
    public String detail;

    public ZimResult(int code, String reason, String detail) {
        this.code = code;
        this.reason = reason;
        this.detail = detail;
    }
}
