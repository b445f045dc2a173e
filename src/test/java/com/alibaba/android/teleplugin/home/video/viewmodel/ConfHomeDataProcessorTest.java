/*
 * Tests of how the processor orders schedule entries into a list with day headers. Entries are
 * built at fixed hours on two days of one month, using the device's default time zone. The tests
 * show that entries without a time are dropped and that entries run in time order within a day.
 * Each day's run is preceded by a header for that day, a higher priority value goes before a lower
 * one whatever the day, and an empty input gives an empty list.
 */
package com.alibaba.android.teleplugin.home.video.viewmodel;

import com.alibaba.android.teleconf.utils.DateStringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import unnamed.DateHeaderItem;
import unnamed.ScheduleItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Headers are compared through DateStringUtils.formatDay, so the expected day strings match the
 * processor's own format.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfHomeDataProcessorTest {

    /**
     * clear() zeroes every field, including seconds and milliseconds, so equal arguments always
     * give equal millis. The time zone is the default one.
     */
    private static long at(int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.MARCH, day, hour, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void entriesWithoutTimeAreDroppedAndEachDayGetsAHeader() {
        ScheduleItem lateToday = new ScheduleItem(at(16, 15), 0);
        ScheduleItem earlyToday = new ScheduleItem(at(16, 9), 0);
        ScheduleItem tomorrow = new ScheduleItem(at(17, 10), 0);
        ScheduleItem undated = new ScheduleItem(null, 5);

        // The input is unordered and holds one null-time entry, so the result depends on both
        // sorting and filtering.
        List<ScheduleItem> list = new ConfHomeDataProcessor()
                .buildList(Arrays.asList(tomorrow, lateToday, undated, earlyToday));

        // Three dated entries plus one header for each of the two days gives five; the undated one
        // is gone. The 9:00 entry precedes the 15:00 one on the same day.
        assertEquals(5, list.size());
        assertTrue(list.get(0) instanceof DateHeaderItem);
        assertEquals(DateStringUtils.formatDay(at(16, 9)), ((DateHeaderItem) list.get(0)).getDay());
        assertSame(earlyToday, list.get(1));
        assertSame(lateToday, list.get(2));
        assertEquals(DateStringUtils.formatDay(at(17, 10)), ((DateHeaderItem) list.get(3)).getDay());
        assertSame(tomorrow, list.get(4));
    }

    @Test
    public void higherPriorityComesFirstEvenOnALaterDay() {
        ScheduleItem pinnedTomorrow = new ScheduleItem(at(17, 8), 2);
        ScheduleItem today = new ScheduleItem(at(16, 8), 1);

        // Tomorrow's entry has priority 2 and today's has priority 1, so tomorrow's comes first.
        List<ScheduleItem> list = new ConfHomeDataProcessor().buildList(Arrays.asList(today, pinnedTomorrow));

        // Indices 1 and 3 mean the two entries still get a header each, at 0 and 2, even though
        // the days run out of calendar order.
        assertSame(pinnedTomorrow, list.get(1));
        assertSame(today, list.get(3));
        // An empty input produces no header at all.
        assertTrue(new ConfHomeDataProcessor().buildList(Collections.emptyList()).isEmpty());
    }
}
