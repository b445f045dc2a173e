package unnamed;

import java.util.TimeZone;

/**
 * The device's time zone id, e.g. "Asia/Shanghai".
 */
public final class TimeZoneUtils2 {

    private TimeZoneUtils2() {
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
