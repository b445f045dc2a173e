package unnamed;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

import com.alibaba.android.calendar.widget.ICalendarViewEvent;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Styled texts of calendar entries.
 */
public final class SpannableHelper {
    private static final String TASK_ICON = "\u2611 ";

    private SpannableHelper() {
    }

    /**
     * The title of a task entry: a task mark of the given size (px) and the text in the color,
     * struck through when asked.
     */
    public static CharSequence buildTitle(String text, int color, float iconSizePx, boolean strikeThrough) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(TASK_ICON);
        builder.setSpan(new AbsoluteSizeSpan(Math.round(iconSizePx)), 0, TASK_ICON.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = builder.length();
        builder.append(text == null ? "" : text);
        builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (strikeThrough) {
            builder.setSpan(new StrikethroughSpan(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Which day of an event over several days the given day is, e.g. " (2/3)"; empty for an
     * event within one day.
     */
    public static String buildTimeSpec(ICalendarViewEvent event, long dayStartMillis) {
        long start = dayStart(event.getShowStartTimeMillis());
        long end = dayStart(Math.max(event.getShowStartTimeMillis(), event.getShowEndTimeMillis() - 1));
        long days = Math.round((end - start) / (double) TimeUnit.DAYS.toMillis(1)) + 1;
        if (days <= 1) {
            return "";
        }
        long index = Math.round((dayStart(dayStartMillis) - start) / (double) TimeUnit.DAYS.toMillis(1)) + 1;
        return " (" + Math.max(1, Math.min(days, index)) + "/" + days + ")";
    }

    /** The event's time on the day followed by its title, e.g. "09:00-10:00 Weekly sync". */
    public static CharSequence buildSummary(ICalendarViewEvent event, long dayStartMillis) {
        String time = EventTextFormatter.formatTimeRange(event.getShowStartTimeMillis(), event.getShowEndTimeMillis(),
                dayStartMillis, event.isAllDay(), !buildTimeSpec(event, dayStartMillis).isEmpty(), false,
                buildTimeSpec(event, dayStartMillis));
        return new SpannableString(time + " " + EventTitleHelper.instance.getDisplayTitle(event, event.getSubject()));
    }

    private static long dayStart(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
