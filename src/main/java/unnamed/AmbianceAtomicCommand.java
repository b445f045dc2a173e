package unnamed;

/** Sets the dock's ambiance light directly: a light mode and its six parameters (colour, brightness, timing). */
public class AmbianceAtomicCommand extends BleCommand {
    public static final int COMMAND = 30;

    private final int[] values;

    public AmbianceAtomicCommand(int mode, int red, int green, int blue, int brightness, int onMs, int offMs) {
        super(COMMAND);
        this.values = new int[]{mode, red, green, blue, brightness, onMs, offMs};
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
