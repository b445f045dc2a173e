package unnamed;

/**
 * Turns the axes in directions for a time: pan direction and speed, tilt direction and speed, roll
 * direction and speed (direction 0 stops the axis), and the duration in milliseconds.
 */
public class PtzDriveCommand extends MotorCommand {
    private final int panDir;
    private final int panSpeed;
    private final int tiltDir;
    private final int tiltSpeed;
    private final int rollDir;
    private final int rollSpeed;
    private final int durationMs;

    public PtzDriveCommand(int panDir, int panSpeed, int tiltDir, int tiltSpeed, int rollDir, int rollSpeed, int durationMs) {
        super(PTZ_DRIVE);
        this.panDir = panDir;
        this.panSpeed = panSpeed;
        this.tiltDir = tiltDir;
        this.tiltSpeed = tiltSpeed;
        this.rollDir = rollDir;
        this.rollSpeed = rollSpeed;
        this.durationMs = durationMs;
    }

    @Override
    protected byte[] getMotorFrame() {
        byte[] frame = new byte[8];
        frame[0] = (byte) panDir;
        frame[1] = (byte) panSpeed;
        frame[2] = (byte) tiltDir;
        frame[3] = (byte) tiltSpeed;
        frame[4] = (byte) rollDir;
        frame[5] = (byte) rollSpeed;
        putShort(frame, 6, durationMs);
        return frame;
    }
}
