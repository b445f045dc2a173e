package unnamed;

/** Puts the motors into a control mode (0 angle, 1 direction, 2 action group). */
public class SelectModeCommand extends MotorCommand {
    private final int mode;

    public SelectModeCommand(int mode) {
        super(SELECT_MODE);
        this.mode = mode;
    }

    @Override
    protected byte[] getMotorFrame() {
        return new byte[]{(byte) mode};
    }
}
