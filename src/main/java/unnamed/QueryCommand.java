package unnamed;

/** Asks the motors for their state (type 1: the running state and fault). */
public class QueryCommand extends MotorCommand {
    private final int queryType;

    public QueryCommand(int queryType) {
        super(QUERY_STATE);
        this.queryType = queryType;
    }

    @Override
    protected byte[] getMotorFrame() {
        return new byte[]{(byte) queryType};
    }
}
