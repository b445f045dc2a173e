package unnamed;

/**
 * One command to a dock over BLE: the command id, its type (1 for a request), the motor command it
 * carries (-1 when none) and its payload, plus how long to wait for the dock's acknowledgement.
 */
public abstract class BleCommand {
    /** Frames of type 1 are requests, 2 responses and 3 notifications. */
    public static final int TYPE_REQUEST = 1;
    public static final int DEFAULT_ACK_TIMEOUT_MS = 1000;

    private final int command;
    private int ackTimeoutMs = DEFAULT_ACK_TIMEOUT_MS;

    public BleCommand(int command) {
        this.command = command;
    }

    public int getCommand() {
        return command;
    }

    public int getCommandType() {
        return TYPE_REQUEST;
    }

    /** The motor command carried, -1 for commands that are not for the motors. */
    public int getSubCommand() {
        return -1;
    }

    public abstract byte[] getPayload();

    public int getAckTimeoutMs() {
        return ackTimeoutMs;
    }

    public void setAckTimeoutMs(int ackTimeoutMs) {
        this.ackTimeoutMs = ackTimeoutMs;
    }

    /** Little-endian 16-bit value. */
    protected static void putShort(byte[] data, int offset, int value) {
        data[offset] = (byte) (value & 0xFF);
        data[offset + 1] = (byte) ((value >> 8) & 0xFF);
    }
}
