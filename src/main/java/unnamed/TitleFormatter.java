package unnamed;

import com.alibaba.android.search.template.filter.widget.calendarview.data.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The title of a calendar's month: year and month in the device's language.
 */
public class TitleFormatter {
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy MMMM", Locale.getDefault());

    public CharSequence format(CalendarDay month) {
        return format.format(month.getCalendar().getTime());
    }
}
