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
     * Formats as yyyyMMdd'T'HHmmss plus a literal Z. Fields are read in UTC only in UTC mode,
     * otherwise in the default zone; 0 ms in UTC mode gives "19700101T000000Z".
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
        int year = calendar.get(1);
        // Calendar months count from 0, so January is written as 01.
        int month = calendar.get(2) + 1;
        int day = calendar.get(5);
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        int second = calendar.get(13);
        return String.format("%04d%02d%02dT%02d%02d%02dZ", Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day), Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second));
    }

    /**
     * A null model gives "". Every part ends with ";", the last included, and parts follow this
     * fixed order, e.g. "FREQ=WEEKLY;INTERVAL=1;BYSECOND=0;BYMINUTE=0;BYHOUR=0;BYDAY=MO,WE;".
     */
    public static String buildRRule(boolean allDay, long startMillis, @Nullable RecurRuleModel recurRuleModel, TimeZone timeZone) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1101866363")) {
            return (String) iSurgeon.surgeon$dispatch("-1101866363", new Object[]{Boolean.valueOf(allDay), Long.valueOf(startMillis), recurRuleModel, timeZone});
        } else if (recurRuleModel == null) {
            return "";
        } else {
            DDStringBuilder dDStringBuilder = new DDStringBuilder();
            String freq = recurRuleModel.freq;
            if (freq != null) {
                dDStringBuilder.append("FREQ=");
                dDStringBuilder.append(freq);
                dDStringBuilder.append(";");
            }
            Long until = recurRuleModel.until;
            // An UNTIL or COUNT of 0 counts as unset and is omitted. INTERVAL is written whenever
            // it is non-null, 0 included.
            if (!(until == null || until.longValue() == 0)) {
                dDStringBuilder.append("UNTIL=");
                dDStringBuilder.append(toIcsTimestamp(ValueUtils.toLong(recurRuleModel.until)));
                dDStringBuilder.append(";");
            }
            Integer count = recurRuleModel.count;
            if (!(count == null || count.intValue() == 0)) {
                dDStringBuilder.append("COUNT=");
                dDStringBuilder.append(recurRuleModel.count);
                dDStringBuilder.append(";");
            }
            Integer interval = recurRuleModel.interval;
            if (interval != null) {
                dDStringBuilder.append("INTERVAL=");
                dDStringBuilder.append(interval);
                dDStringBuilder.append(";");
            }
            // Second, minute and hour come from startMillis in the caller's timeZone, which can
            // differ from the zone toIcsTimestamp uses for UNTIL.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(timeZone);
            calendar.setTimeInMillis(startMillis);
            // All-day rules are pinned to midnight whatever the time of startMillis.
            if (allDay) {
                dDStringBuilder.append("BYSECOND=0");
                dDStringBuilder.append(";");
                dDStringBuilder.append("BYMINUTE=0");
                dDStringBuilder.append(";");
                dDStringBuilder.append("BYHOUR=0");
                dDStringBuilder.append(";");
            } else {
                dDStringBuilder.append("BYSECOND=");
                dDStringBuilder.append(String.valueOf(calendar.get(13)));
                dDStringBuilder.append(";");
                dDStringBuilder.append("BYMINUTE=");
                dDStringBuilder.append(String.valueOf(calendar.get(12)));
                dDStringBuilder.append(";");
                dDStringBuilder.append("BYHOUR=");
                dDStringBuilder.append(String.valueOf(calendar.get(11)));
                dDStringBuilder.append(";");
            }
            // An empty list is skipped like null, since joinValues would return null for it.
            List<String> list = recurRuleModel.byDayListOfWeek;
            if (list != null && !list.isEmpty()) {
                dDStringBuilder.append("BYDAY=");
                dDStringBuilder.append(joinValues(recurRuleModel.byDayListOfWeek, ","));
                dDStringBuilder.append(";");
            }
            List<Integer> list2 = recurRuleModel.byDayListOfMonth;
            if (list2 != null && !list2.isEmpty()) {
                dDStringBuilder.append("BYMONTHDAY=");
                dDStringBuilder.append(joinValues(recurRuleModel.byDayListOfMonth, ","));
                dDStringBuilder.append(";");
            }
            List<Integer> list3 = recurRuleModel.byDayListOfYear;
            if (list3 != null && !list3.isEmpty()) {
                dDStringBuilder.append("BYYEARDAY=");
                dDStringBuilder.append(joinValues(recurRuleModel.byDayListOfYear, ","));
                dDStringBuilder.append(";");
            }
            List<Integer> list4 = recurRuleModel.byWeekListOfYear;
            if (list4 != null && !list4.isEmpty()) {
                dDStringBuilder.append("BYWEEKNO=");
                dDStringBuilder.append(joinValues(recurRuleModel.byWeekListOfYear, ","));
                dDStringBuilder.append(";");
            }
            List<Integer> list5 = recurRuleModel.byMonthListOfYear;
            if (list5 != null && !list5.isEmpty()) {
                dDStringBuilder.append("BYMONTH=");
                dDStringBuilder.append(joinValues(recurRuleModel.byMonthListOfYear, ","));
                dDStringBuilder.append(";");
            }
            List<Integer> list6 = recurRuleModel.bySetPosList;
            if (list6 != null && !list6.isEmpty()) {
                dDStringBuilder.append("BYSETPOS=");
                dDStringBuilder.append(joinValues(recurRuleModel.bySetPosList, ","));
                dDStringBuilder.append(";");
            }
            if (!TextUtils.isEmpty(recurRuleModel.weekStart)) {
                dDStringBuilder.append("WKST=");
                dDStringBuilder.append(recurRuleModel.weekStart);
                dDStringBuilder.append(";");
            }
            return dDStringBuilder.toString();
        }
    }

    /**
     * A null or empty list gives null. A null separator joins with nothing. Elements go through
     * String.valueOf, so a null element becomes "null"; [1, 15] with "," gives "1,15".
     */
    @Nullable
    public static <T> String joinValues(@Nullable List<T> list, @Nullable String str) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "-1331962394")) {
            return (String) iSurgeon.surgeon$dispatch("-1331962394", new Object[]{list, str});
        }
        if (str == null) {
            str = "";
        }
        if (list == null || list.isEmpty()) {
            return null;
        }
        DDStringBuilder dDStringBuilder = new DDStringBuilder();
        dDStringBuilder.append(String.valueOf(list.get(0)));
        for (int i = 1; i < list.size(); i++) {
            dDStringBuilder.append(str);
            dDStringBuilder.append(String.valueOf(list.get(i)));
        }
        return dDStringBuilder.toString();
    }
}
