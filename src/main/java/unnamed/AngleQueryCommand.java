package unnamed;

/** Asks the motors for the angles of the axes in the mask (1 pan, 2 tilt, 4 roll, 8 reserved). */
public class AngleQueryCommand extends MotorCommand {
    private final int axisMask;

    public AngleQueryCommand(int axisMask) {
        super(ANGLE_QUERY);
        this.axisMask = axisMask;
    }

    @Override
    protected byte[] getMotorFrame() {
        return new byte[]{(byte) axisMask};
    }
}
