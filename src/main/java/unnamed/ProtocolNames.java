/*
 * Turns numeric command and motor sub-command codes into readable names for log lines; codes
 * without a case fall back to a prefixed number.
 */
package unnamed;

/** Names of the dock protocol's commands and motor commands, for the logs. */
public final class ProtocolNames {
    private ProtocolNames() {
    }

    public static String commandName(int command) {
        // Case labels must be distinct compile-time constants, so a new command whose value equals
        // an existing case will not compile here.
        switch (command) {
            case MotorCommand.BLE_COMMAND:
                return "MOTOR";
            case InfoQueryCommand.COMMAND:
                return "INFO_QUERY";
            case 28:
                return "OTA";
            case AmbianceAtomicCommand.COMMAND:
                return "AMBIANCE_ATOMIC";
            case 31:
                return "WRITE_SN";
            case AmbianceSceneCommand.COMMAND:
                return "AMBIANCE_SCENE";
            case AmbianceResetCommand.COMMAND:
                return "AMBIANCE_RESET";
            case AmbianceStatusQuery.COMMAND:
                return "AMBIANCE_QUERY";
            default:
                // An unknown command such as 99 logs as CMD_99, so new codes still show in logs.
                return "CMD_" + command;
        }
    }

    public static String subCommandName(int motorCommand) {
        switch (motorCommand) {
            // -1 prints as a dash instead of MOTOR_-1.
            case -1:
                return "-";
            case MotorCommand.QUERY_STATE:
                return "QUERY_STATE";
            case MotorCommand.SELECT_MODE:
                return "SELECT_MODE";
            case MotorCommand.PAN_TILT:
                return "PAN_TILT";
            case MotorCommand.PTZ_DRIVE:
                return "PTZ_DRIVE";
            case MotorCommand.MOTOR_SWITCH:
                return "MOTOR_SWITCH";
            case MotorCommand.ANGLE_QUERY:
                return "ANGLE_QUERY";
            case MotorCommand.CLEAR_FAULT:
                return "CLEAR_FAULT";
            case MotorCommand.ACTION_GROUP:
                return "ACTION_GROUP";
            case MotorCommand.ACTION_GROUP_CONTROL:
                return "ACTION_GROUP_CONTROL";
            default:
                // An unlisted motor code n logs as MOTOR_n; for example, 12 gives MOTOR_12 when no
                // case matches 12.
                return "MOTOR_" + motorCommand;
        }
    }
}
