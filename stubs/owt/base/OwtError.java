/*
 * Stand-in for the RTC engine's error (outside code, not served by any registry): a code and a
 * message.
 */
package owt.base;

public class OwtError {
    public final int errorCode;
    public final String errorMessage;

    public OwtError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
