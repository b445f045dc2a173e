package unnamed;

/**
 * A command for the dock's motors. It goes out as BLE command 19 (forward to motor) whose payload
 * is two TLVs: type 43 with the motor command id and type 44 with the motor frame (the
 * command's own parameters).
 */
public abstract class MotorCommand extends BleCommand {
    public static final int BLE_COMMAND = 19;
    public static final int QUERY_STATE = 1;
    public static final int SELECT_MODE = 2;
    public static final int PAN_TILT = 3;
    public static final int PTZ_DRIVE = 4;
    public static final int MOTOR_SWITCH = 5;
    public static final int ANGLE_QUERY = 8;
    public static final int CLEAR_FAULT = 9;
    public static final int ACTION_GROUP = 16;
    public static final int ACTION_GROUP_CONTROL = 17;

    private final int motorCommand;

    protected MotorCommand(int motorCommand) {
        super(BLE_COMMAND);
        this.motorCommand = motorCommand;
    }

    @Override
    public int getSubCommand() {
        return motorCommand;
    }

    /** The motor frame: the parameters of the command. */
    protected abstract byte[] getMotorFrame();

    @Override
    public byte[] getPayload() {
        byte[] frame = getMotorFrame();
        byte[] payload = new byte[3 + 2 + frame.length];
        payload[0] = 43;
        payload[1] = 1;
        payload[2] = (byte) motorCommand;
        payload[3] = 44;
        payload[4] = (byte) frame.length;
        System.arraycopy(frame, 0, payload, 5, frame.length);
        return payload;
    }
}
