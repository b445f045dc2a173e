package unnamed;

/** Clears the motors' fault so they can start again. */
public class ClearFaultCommand extends MotorCommand {
    public ClearFaultCommand() {
        super(CLEAR_FAULT);
    }

    @Override
    protected byte[] getMotorFrame() {
        return new byte[]{1};
    }
}
