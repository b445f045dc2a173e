package unnamed;

/**
 * Moves one or two axes to angles (tenths of a degree) at speeds: each axis is its id (1 pan,
 * 2 tilt, 3 roll), angle and speed.
 */
public class PanTiltCommand extends MotorCommand {
    private final int[] axes;

    public PanTiltCommand(int axis, int angle, int speed) {
        super(PAN_TILT);
        this.axes = new int[]{axis, angle, speed};
    }

    public PanTiltCommand(int axis1, int angle1, int speed1, int axis2, int angle2, int speed2) {
        super(PAN_TILT);
        this.axes = new int[]{axis1, angle1, speed1, axis2, angle2, speed2};
    }

    @Override
    protected byte[] getMotorFrame() {
        int count = axes.length / 3;
        byte[] frame = new byte[1 + count * 4];
        frame[0] = (byte) count;
        for (int i = 0; i < count; i++) {
            frame[1 + i * 4] = (byte) axes[i * 3];
            putShort(frame, 2 + i * 4, axes[i * 3 + 1]);
            frame[4 + i * 4] = (byte) axes[i * 3 + 2];
        }
        return frame;
    }
}
