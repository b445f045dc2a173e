package unnamed;

/** Puts the dock's ambiance light into one of its scenes. */
public class AmbianceSceneCommand extends BleCommand {
    public static final int COMMAND = 34;

    private final int scene;

    public AmbianceSceneCommand(int scene) {
        super(COMMAND);
        this.scene = scene;
    }

    @Override
    public byte[] getPayload() {
        return new byte[]{(byte) scene};
    }
}
