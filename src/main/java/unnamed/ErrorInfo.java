package unnamed;

/**
 * Why a conference or assistant call failed: an error code (text; numbers are written out), the
 * message, and optionally the reason the server gave, which the user-facing tips show when there
 * is one.
 */
public class ErrorInfo {
    private final String errorCode;
    private final String errorMessage;
    private String reason;

    public ErrorInfo(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public static ErrorInfo create(String message) {
        return new ErrorInfo(null, message);
    }

    public static ErrorInfo create(String code, String message) {
        return new ErrorInfo(code, message);
    }

    public static ErrorInfo create(int code, String message) {
        return new ErrorInfo(String.valueOf(code), message);
    }

    public static ErrorInfo create(Integer code, String message) {
        return new ErrorInfo(code == null ? null : String.valueOf(code), message);
    }

    public static ErrorInfo of(String message) {
        return create(message);
    }

    public static ErrorInfo of(int code, String message) {
        return create(code, message);
    }

    public static ErrorInfo of(String code, String message) {
        return create(code, message);
    }

    public static ErrorInfo ofMessage(String message) {
        return create(message);
    }

    public static ErrorInfo fromMessage(String message) {
        return create(message);
    }

    public static ErrorInfo ofCodeAndReason(String code, String reason) {
        return create(code, reason).withReason(reason);
    }

    /** An error the server answered with. */
    public static ErrorInfo fromRemote(String code, String message) {
        return create(code, message);
    }

    /** The error in one line for the log: "code: message (reason)". */
    public static String describe(ErrorInfo error) {
        if (error == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(error.errorCode).append(": ").append(error.errorMessage);
        if (error.reason != null) {
            sb.append(" (").append(error.reason).append(')');
        }
        return sb.toString();
    }

    public static String format(ErrorInfo error) {
        return describe(error);
    }

    public static String toLogString(ErrorInfo error) {
        return describe(error);
    }

    /** Adds the reason the server gave; returns this error. */
    public ErrorInfo withReason(String reason) {
        this.reason = reason;
        return this;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String errorCode() {
        return errorCode;
    }

    public String errorMessage() {
        return errorMessage;
    }

    public String getErrCode() {
        return errorCode;
    }

    public String getCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorMsg() {
        return errorMessage;
    }

    public String getErrMsg() {
        return errorMessage;
    }

    public String message() {
        return getMessage();
    }

    public String getMessage() {
        return errorMessage;
    }

    public String getReason() {
        return reason;
    }

    /** What to tell the user: the server's reason when it gave one, else the message. */
    public String getErrorTips() {
        return reason != null && !reason.isEmpty() ? reason : errorMessage;
    }

    public String description() {
        return describe(this);
    }

    @Override
    public String toString() {
        return describe(this);
    }
}
