/*
 * Builds the control frame for an action group sent earlier: each factory picks the operation
 * code, and the frame is two bytes, the code then the frame count.
 */
package unnamed;

/** Plays, stops, or asks the state of the action group sent before. */
public class ActionGroupControlCommand extends MotorCommand {
    private static final int OP_EXECUTE = 1;
    private static final int OP_STOP = 2;
    private static final int OP_QUERY = 3;

    private final int operation;
    private final int frameCount;

    /**
     * Private, so the operation code can only come from one of the three factories below.
     */
    private ActionGroupControlCommand(int operation, int frameCount) {
        super(ACTION_GROUP_CONTROL);
        this.operation = operation;
        this.frameCount = frameCount;
    }

    /** Plays the first frameCount frames of the group. */
    public static ActionGroupControlCommand execute(int frameCount) {
        return new ActionGroupControlCommand(OP_EXECUTE, frameCount);
    }

    public static ActionGroupControlCommand stop() {
        return new ActionGroupControlCommand(OP_STOP, 0);
    }

    public static ActionGroupControlCommand queryState() {
        return new ActionGroupControlCommand(OP_QUERY, 0);
    }

    @Override
    protected byte[] getMotorFrame() {
        // Both values keep only their low eight bits; stop and query send a count of 0, so
        // execute(3) gives {1, 3} and stop() gives {2, 0}.
        return new byte[]{(byte) operation, (byte) frameCount};
    }
}
