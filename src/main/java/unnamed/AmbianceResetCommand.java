package unnamed;

/** Turns the dock's ambiance light back to its default. */
public class AmbianceResetCommand extends BleCommand {
    public static final int COMMAND = 35;

    public AmbianceResetCommand() {
        super(COMMAND);
    }

    @Override
    public byte[] getPayload() {
        return new byte[0];
    }
}
