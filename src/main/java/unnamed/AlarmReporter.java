package unnamed;

/**
 * Reports alarms: each is written to the app log (no monitoring server is reached).
 */
public final class AlarmReporter {

    private static final AlarmReporter INSTANCE = new AlarmReporter();

    private AlarmReporter() {
    }

    public static AlarmReporter getInstance() {
        return INSTANCE;
    }

    public void report(AlarmRecord alarm) {
        if (alarm != null) {
            AppLogger.log(alarm.module, "AlarmReporter", alarm.toString());
        }
    }
}
