package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;

import com.alibaba.android.calendar.widget.ICalendarViewEvent;

import java.util.concurrent.TimeUnit;

/**
 * Texts of calendar events: time ranges on a day and one-line summaries.
 */
public final class EventTextFormatter {
    private static final String SHARE_MARK = " \u2197";

    private EventTextFormatter() {
    }

    /**
     * The time of an event on a day: the all-day label for all-day events; otherwise the part of
     * the event within the day, e.g. "22:00-24:00" on its first day, followed by the spec (such
     * as the day count of an event over several days).
     */
    public static String formatTimeRange(long beginMillis, long endMillis, long dayStartMillis, boolean allDay,
            boolean multiDay, boolean over24Hours, String spec) {
        String suffix = spec == null ? "" : spec;
        if (allDay) {
            return ResourceUtils.getString(R.string.dt_create_event_item_all_day) + suffix;
        }
        long dayEnd = dayStartMillis + TimeUnit.DAYS.toMillis(1);
        if ((multiDay || over24Hours) && beginMillis <= dayStartMillis && endMillis >= dayEnd) {
            return ResourceUtils.getString(R.string.dt_create_event_item_all_day) + suffix;
        }
        String from = beginMillis < dayStartMillis ? "00:00" : TimeFormatter.formatTime(beginMillis);
        String to = endMillis >= dayEnd ? "24:00" : TimeFormatter.formatTime(endMillis);
        return from + "-" + to + suffix;
    }

    /** The summary with the event's place appended, when it has one. */
    public static String formatSummary(ICalendarViewEvent event, String rawText) {
        String place = !TextUtils.isEmpty(event.getMeetingRoom()) ? event.getMeetingRoom() : event.getLocation();
        if (TextUtils.isEmpty(place)) {
            return rawText;
        }
        return rawText + " \u00B7 " + place.trim();
    }

    /** The summary struck through for a finished task, with a share mark when asked. */
    public static CharSequence formatSpannableSummary(ICalendarViewEvent event, String summary, boolean showShareIcon) {
        String text = showShareIcon ? summary + SHARE_MARK : summary;
        SpannableString spannable = new SpannableString(text);
        if (event.shouldShowStrikeThrough()) {
            spannable.setSpan(new StrikethroughSpan(), 0, summary.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
