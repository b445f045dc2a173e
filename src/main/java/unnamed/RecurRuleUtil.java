/*
 * Turns a RecurRuleModel into a recurrence rule string made of NAME=value; pairs. buildRRule
 * appends each field that is present in a fixed order, formats UNTIL through toIcsTimestamp, joins
 * list fields with joinValues, and takes BYHOUR, BYMINUTE and BYSECOND from the start time in the
 * given zone. Every method hands the call to surgeon$dispatch when InstrumentAPI reports a handler
 * for its id.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.calendar.base.interfaces.data.idl.RecurRuleModel;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class RecurRuleUtil {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Fields come from UTC only when CalendarSettings.isUtcMode() is true and from the default
     * time zone otherwise; the trailing Z is appended in both cases.
     */
    public static String toIcsTimestamp(long timeMillis) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2124451130")) {
            return (String) iSurgeon.surgeon$dispatch("2124451130", new Object[]{Long.valueOf(timeMillis)});
        }
        Calendar calendar = Calendar.getInstance();
        if (CalendarSettings.isUtcMode()) {
            calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        calendar.setTimeInMillis(timeMillis);
        // Calendar constants: 1 is year, 2 is the zero-based month (hence the +1), 5 is day of
        // month, 11 is hour 0-23, 12 is minute and 13 is second.
        int year = calendar.get(1);
        int month = calendar.get(2) + 1;
        int day = calendar.get(5);
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        int second = calendar.get(13);
        // Every field is zero-padded, so hour 9, minute 5 and second 0 print as T090500Z, and the
        // year is padded to four digits.
        return String.format("%04d%02d%02dT%02d%02d%02dZ", Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day), Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second));
    }

    /**
     * A null model gives an empty string. Every appended part ends with a semicolon, so the result
     * keeps a trailing one. Example: freq WEEKLY, interval 2, a timed start at 9:30:00 and days MO
     * and WE give FREQ=WEEKLY;INTERVAL=2;BYSECOND=0;BYMINUTE=30;BYHOUR=9;BYDAY=MO,WE;.
     */
    public static String buildRRule(boolean allDay, long startMillis, @Nullable RecurRuleModel recurRuleModel, TimeZone timeZone) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1101866363")) {
            return (String) iSurgeon.surgeon$dispatch("-1101866363", new Object[]{Boolean.valueOf(allDay), Long.valueOf(startMillis), recurRuleModel, timeZone});
        } else if (recurRuleModel == null) {
            return "";
        } else {
            DDStringBuilder rule = new DDStringBuilder();
            String freq = recurRuleModel.freq;
            if (freq != null) {
                rule.append("FREQ=");
                rule.append(freq);
                rule.append(";");
            }
            Long until = recurRuleModel.until;
            // UNTIL and COUNT are skipped when null or zero, so zero means unset; FREQ and
            // INTERVAL are skipped only when null, so an interval of 0 is written as INTERVAL=0.
            if (!(until == null || until.longValue() == 0)) {
                rule.append("UNTIL=");
                // The timestamp's zone follows the UTC setting in toIcsTimestamp, not the timeZone
                // argument.
                rule.append(toIcsTimestamp(ValueUtils.toLong(recurRuleModel.until)));
                rule.append(";");
            }
            Integer count = recurRuleModel.count;
            if (!(count == null || count.intValue() == 0)) {
                rule.append("COUNT=");
                rule.append(recurRuleModel.count);
                rule.append(";");
            }
            Integer interval = recurRuleModel.interval;
            if (interval != null) {
                rule.append("INTERVAL=");
                rule.append(interval);
                rule.append(";");
            }
            // The start time is read in the caller's zone, and only the time-of-day parts below
            // use it.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(timeZone);
            calendar.setTimeInMillis(startMillis);
            // All-day rules pin the time to midnight with zeros; other rules copy the start's
            // fields, so a start at 14:05:30 gives BYSECOND=30;BYMINUTE=5;BYHOUR=14;.
            if (allDay) {
                rule.append("BYSECOND=0");
                rule.append(";");
                rule.append("BYMINUTE=0");
                rule.append(";");
                rule.append("BYHOUR=0");
                rule.append(";");
            } else {
                rule.append("BYSECOND=");
                rule.append(String.valueOf(calendar.get(13)));
                rule.append(";");
                rule.append("BYMINUTE=");
                rule.append(String.valueOf(calendar.get(12)));
                rule.append(";");
                rule.append("BYHOUR=");
                rule.append(String.valueOf(calendar.get(11)));
                rule.append(";");
            }
            List<String> byDays = recurRuleModel.byDayListOfWeek;
            // Each list part is written only when its list is non-empty, which also keeps the null
            // that joinValues returns for empty lists out of the builder.
            if (byDays != null && !byDays.isEmpty()) {
                rule.append("BYDAY=");
                rule.append(joinValues(recurRuleModel.byDayListOfWeek, ","));
                rule.append(";");
            }
            List<Integer> byMonthDays = recurRuleModel.byDayListOfMonth;
            if (byMonthDays != null && !byMonthDays.isEmpty()) {
                rule.append("BYMONTHDAY=");
                rule.append(joinValues(recurRuleModel.byDayListOfMonth, ","));
                rule.append(";");
            }
            List<Integer> byYearDays = recurRuleModel.byDayListOfYear;
            if (byYearDays != null && !byYearDays.isEmpty()) {
                rule.append("BYYEARDAY=");
                rule.append(joinValues(recurRuleModel.byDayListOfYear, ","));
                rule.append(";");
            }
            List<Integer> byWeekNumbers = recurRuleModel.byWeekListOfYear;
            if (byWeekNumbers != null && !byWeekNumbers.isEmpty()) {
                rule.append("BYWEEKNO=");
                rule.append(joinValues(recurRuleModel.byWeekListOfYear, ","));
                rule.append(";");
            }
            List<Integer> byMonths = recurRuleModel.byMonthListOfYear;
            if (byMonths != null && !byMonths.isEmpty()) {
                rule.append("BYMONTH=");
                rule.append(joinValues(recurRuleModel.byMonthListOfYear, ","));
                rule.append(";");
            }
            List<Integer> bySetPositions = recurRuleModel.bySetPosList;
            if (bySetPositions != null && !bySetPositions.isEmpty()) {
                rule.append("BYSETPOS=");
                rule.append(joinValues(recurRuleModel.bySetPosList, ","));
                rule.append(";");
            }
            // WKST is left out when the week start is null or empty.
            if (!TextUtils.isEmpty(recurRuleModel.weekStart)) {
                rule.append("WKST=");
                rule.append(recurRuleModel.weekStart);
                rule.append(";");
            }
            return rule.toString();
        }
    }

    /**
     * Joins the String.valueOf text of each value with the separator, and a null separator acts as
     * empty. A null or empty list returns null rather than an empty string. Example: [1, 15] with
     * a comma gives 1,15, and a single element gives just its own text.
     */
    @Nullable
    public static <T> String joinValues(@Nullable List<T> values, @Nullable String separator) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1331962394")) {
            return (String) iSurgeon.surgeon$dispatch("-1331962394", new Object[]{values, separator});
        }
        if (separator == null) {
            separator = "";
        }
        if (values == null || values.isEmpty()) {
            return null;
        }
        DDStringBuilder joined = new DDStringBuilder();
        joined.append(String.valueOf(values.get(0)));
        for (int i = 1; i < values.size(); i++) {
            joined.append(separator);
            joined.append(String.valueOf(values.get(i)));
        }
        return joined.toString();
    }
}
