package unnamed;

/** Sets the dock's ambiance light directly: a light mode and its six parameters (colour, brightness, timing). */
public class AmbianceAtomicCommand extends BleCommand {
    public static final int COMMAND = 30;

    private final int[] values;

    public AmbianceAtomicCommand(int mode, int param1, int param2, int param3, int param4, int param5, int param6) {
        super(COMMAND);
        this.values = new int[]{mode, param1, param2, param3, param4, param5, param6};
    }

    @Override
    public byte[] getPayload() {
        byte[] payload = new byte[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            putShort(payload, i * 2, values[i]);
        }
        return payload;
    }
}
