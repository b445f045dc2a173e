package unnamed;

/** Asks the dock what its ambiance light shows. */
public class AmbianceStatusQuery extends BleCommand {
    public static final int COMMAND = 36;

    public AmbianceStatusQuery() {
        super(COMMAND);
    }

    @Override
    public byte[] getPayload() {
        return new byte[0];
    }
}
