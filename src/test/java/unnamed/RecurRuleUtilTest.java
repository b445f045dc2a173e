/*
 * Checks that buildRRule writes an RRULE string with its parts in a fixed order. The BYSECOND,
 * BYMINUTE and BYHOUR values come from the start instant read in the given zone, and a null rule
 * yields an empty string.
 */
package unnamed;

import com.alibaba.android.calendar.base.interfaces.data.idl.RecurRuleModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/** The RRULE text written for an event's repeat rule. */
@RunWith(RobolectricTestRunner.class)
public class RecurRuleUtilTest {
    /**
     * UTC both builds the start instant and is passed to buildRRule, so the expected hour 9
     * matches the field set below with no offset shift.
     */
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    @Test
    public void aWeeklyRuleKeepsItsPartsInOrderAndTheStartTime() {
        RecurRuleModel rule = new RecurRuleModel();
        rule.freq = "WEEKLY";
        rule.interval = 2;
        rule.count = 0;
        rule.byDayListOfWeek = Arrays.asList("MO", "WE");
        rule.byMonthListOfYear = Collections.emptyList();
        Calendar start = Calendar.getInstance(UTC);
        // clear() zeroes the milliseconds and any other fields that set() leaves alone, so the
        // start is exactly 9:30:15.0.
        start.clear();
        start.set(2024, Calendar.MARCH, 4, 9, 30, 15);

        // A count of 0 and an empty list are left out.
        assertEquals("FREQ=WEEKLY;INTERVAL=2;BYSECOND=15;BYMINUTE=30;BYHOUR=9;BYDAY=MO,WE;",
                RecurRuleUtil.buildRRule(false, start.getTimeInMillis(), rule, UTC));
        // An all-day rule is pinned to midnight.
        assertEquals("FREQ=WEEKLY;INTERVAL=2;BYSECOND=0;BYMINUTE=0;BYHOUR=0;BYDAY=MO,WE;",
                RecurRuleUtil.buildRRule(true, start.getTimeInMillis(), rule, UTC));
    }

    @Test
    public void noRuleGivesNoText() {
        assertEquals("", RecurRuleUtil.buildRRule(false, 0L, null, UTC));
    }
}
