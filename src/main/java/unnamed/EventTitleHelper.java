package unnamed;

import android.text.TextUtils;

import com.alibaba.android.calendar.widget.ICalendarViewEvent;

/**
 * The title an event is shown with: its subject, or a placeholder when it has none.
 */
public final class EventTitleHelper {
    public static final EventTitleHelper instance = new EventTitleHelper();

    private EventTitleHelper() {
    }

    public String getDisplayTitle(ICalendarViewEvent event, String subject) {
        if (!TextUtils.isEmpty(subject) && !TextUtils.isEmpty(subject.trim())) {
            return subject;
        }
        return ResourceUtils.getString(R.string.dt_calendar_event_no_subject);
    }
}
