package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The icons that show the days present in a month: one icon per day, every seventh day (a full
 * week) drawn at the higher level.
 */
public final class AttendanceLevelHelper {
    public static final int LEVEL_DAY = 1;
    public static final int LEVEL_WEEK = 2;

    private AttendanceLevelHelper() {
    }

    /** The level of each icon for the days present; empty for none. */
    public static List<Integer> getLevelList(int attendDays) {
        List<Integer> levels = new ArrayList<>();
        for (int day = 1; day <= attendDays; day++) {
            levels.add(day % 7 == 0 ? LEVEL_WEEK : LEVEL_DAY);
        }
        return levels;
    }
}
