package unnamed;

/**
 * Call stacks of the app's own Wi-Fi reads: SafeConnection is the network change receiver's.
 */
public enum WifiStackFilter {
    SafeConnection("com.alibaba.android.rimet.receiver.ConnectionChangeReceiver");

    private final String frame;

    WifiStackFilter(String frame) {
        this.frame = frame;
    }

    /** Whether the stack passes through this filter's code. */
    public boolean matches(String stack) {
        return stack != null && stack.contains(frame);
    }
}
