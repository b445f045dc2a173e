package unnamed;

/**
 * Sends a group of motor moves to be played later: each frame names the axes it moves (mask 1 pan,
 * 2 tilt, 4 roll), their angles and speeds, and how long it lasts in milliseconds.
 */
public class ActionGroupCommand extends MotorCommand {

    /** One move of the group. */
    public static final class Frame {
        public final int axisMask;
        public final int panAngle;
        public final int panSpeed;
        public final int tiltAngle;
        public final int tiltSpeed;
        public final int rollAngle;
        public final int rollSpeed;
        public final int duration;

        public Frame(int axisMask, int panAngle, int panSpeed, int tiltAngle, int tiltSpeed, int rollAngle,
                int rollSpeed, int duration) {
            this.axisMask = axisMask;
            this.panAngle = panAngle;
            this.panSpeed = panSpeed;
            this.tiltAngle = tiltAngle;
            this.tiltSpeed = tiltSpeed;
            this.rollAngle = rollAngle;
            this.rollSpeed = rollSpeed;
            this.duration = duration;
        }
    }

    private static final int FRAME_SIZE = 12;

    private final Frame[] frames;

    public ActionGroupCommand(Frame[] frames) {
        super(ACTION_GROUP);
        this.frames = frames == null ? new Frame[0] : frames.clone();
    }

    @Override
    protected byte[] getMotorFrame() {
        byte[] data = new byte[1 + frames.length * FRAME_SIZE];
        data[0] = (byte) frames.length;
        for (int i = 0; i < frames.length; i++) {
            Frame f = frames[i];
            int o = 1 + i * FRAME_SIZE;
            data[o] = (byte) f.axisMask;
            putShort(data, o + 1, f.panAngle);
            data[o + 3] = (byte) f.panSpeed;
            putShort(data, o + 4, f.tiltAngle);
            data[o + 6] = (byte) f.tiltSpeed;
            putShort(data, o + 7, f.rollAngle);
            data[o + 9] = (byte) f.rollSpeed;
            putShort(data, o + 10, f.duration);
        }
        return data;
    }
}
