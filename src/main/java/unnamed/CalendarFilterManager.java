package unnamed;

import com.alibaba.android.calendar.data.CalendarEventItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Which events of a calendar folder are shown, by the user's part in them: the ones the user
 * created, the ones the user carries out, the ones the user is copied on. The choices are saved
 * per folder by the filter sheet; {@link #apply()} makes the saved choices the ones in force.
 */
public final class CalendarFilterManager {
    private static final CalendarFilterManager INSTANCE = new CalendarFilterManager();

    /** Folder id to the choices in force: creator, executor, copied. */
    private final Map<String, boolean[]> applied = new HashMap<>();

    private CalendarFilterManager() {
    }

    public static CalendarFilterManager getInstance() {
        return INSTANCE;
    }

    /** Drops the choices in force, so each folder's saved choices are read again when next needed. */
    public synchronized void apply() {
        applied.clear();
    }

    /** Whether an event passes the filter of its folder. */
    public boolean accept(CalendarEventItem event) {
        boolean[] choices = choices(event.folderId);
        int role = event.role;
        return role >= 0 && role < choices.length ? choices[role] : true;
    }

    private synchronized boolean[] choices(String folderId) {
        boolean[] choices = applied.get(folderId);
        if (choices == null) {
            choices = new boolean[]{
                    PreferenceUtils2.getUserBooleanWithDefault("prf_key_calendar_folder_filter_create_" + folderId, true),
                    PreferenceUtils2.getUserBooleanWithDefault("prf_key_calendar_folder_filter_executor_" + folderId, true),
                    PreferenceUtils2.getUserBooleanWithDefault("prf_key_calendar_folder_filter_cc_" + folderId, true)};
            applied.put(folderId, choices);
        }
        return choices;
    }
}
