/*
 * Checks the "Add to calendar" entry of the meeting share dialog, found by scanning the dialog's
 * functions for a CalendarShareFunction. Sharing a meeting should start the calendar's
 * insert-event screen, carrying the title, the link as description, and the start and end times. A
 * meeting with an empty title, or no meeting at all, should return false and start nothing.
 * Robolectric's shadow of the activity records started intents, so the test reads them back
 * without launching anything.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;

import com.alibaba.android.teleconf.mozi.dialog.ShareConfSelectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The meeting share dialog's "Add to calendar", from the share plug-in "and_tele_share_item_calendar". */
@RunWith(RobolectricTestRunner.class)
public class CalendarSharePluginTest {

    /**
     * Returns the first CalendarShareFunction among the dialog's functions, or fails the test with
     * an AssertionError if none is registered. The dialog may be built with null info, as the
     * second test does.
     */
    private static ShareConfSelectDialog.ShareFunction calendarFunction(Activity activity, ShareConfSelectDialog.ShareInfo info) {
        ShareConfSelectDialog dialog = new ShareConfSelectDialog(activity, info);
        for (ShareConfSelectDialog.ShareFunction function : dialog.functions) {
            if (function instanceof CalendarShareFunction) {
                return function;
            }
        }
        throw new AssertionError("and_tele_share_item_calendar is not registered");
    }

    private static ShareConfSelectDialog.ShareInfo meeting(String title) {
        ShareConfSelectDialog.ShareInfo info = new ShareConfSelectDialog.ShareInfo();
        info.title = title;
        info.url = "https://meet.example/j/123";
        // The two times are one hour apart: 1_700_003_600_000 minus 1_700_000_000_000 is 3_600_000
        // ms.
        info.startTime = 1_700_000_000_000L;
        info.endTime = 1_700_003_600_000L;
        return info;
    }

    @Test
    public void theMeetingGoesIntoTheCalendarsNewEventPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareConfSelectDialog.ShareFunction function = calendarFunction(activity, meeting("Weekly sync"));
        assertEquals("Add to calendar", function.getName());

        // share takes its own info argument, separate from the info the dialog was built with.
        // True means an intent was started.
        assertTrue(function.share(meeting("Weekly sync")));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_INSERT, started.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, started.getData());
        assertEquals("Weekly sync", started.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("https://meet.example/j/123", started.getStringExtra(CalendarContract.Events.DESCRIPTION));
        // getLongExtra falls back to 0, so a missing extra fails the equality instead of passing
        // silently.
        assertEquals(1_700_000_000_000L, started.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(1_700_003_600_000L, started.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    @Test
    public void aMeetingWithoutATitleIsNotShared() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareConfSelectDialog.ShareFunction function = calendarFunction(activity, null);
        assertFalse(function.share(meeting("")));
        // Both an empty title and a null info are refused, and neither may leave a started intent
        // behind.
        assertFalse(function.share(null));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
