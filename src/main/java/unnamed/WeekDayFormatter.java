package unnamed;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * The labels of the week days above a calendar: the short name of the day in the device's
 * language.
 */
public class WeekDayFormatter {
    private final String[] names = DateFormatSymbols.getInstance(Locale.getDefault()).getShortWeekdays();

    /** The label of the day of week (Calendar.SUNDAY ... Calendar.SATURDAY). */
    public CharSequence format(int dayOfWeek) {
        return dayOfWeek >= Calendar.SUNDAY && dayOfWeek <= Calendar.SATURDAY ? names[dayOfWeek] : "";
    }
}
