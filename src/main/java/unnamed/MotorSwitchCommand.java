package unnamed;

/** Turns the motors on (the app is in front) or lets them rest (it went to the background). */
public class MotorSwitchCommand extends MotorCommand {
    private final boolean on;

    public MotorSwitchCommand(boolean on) {
        super(MOTOR_SWITCH);
        this.on = on;
    }

    @Override
    protected byte[] getMotorFrame() {
        return new byte[]{(byte) (on ? 1 : 0)};
    }
}
