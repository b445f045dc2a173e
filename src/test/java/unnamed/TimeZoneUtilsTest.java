/*
 * Checks syncTimezoneInfos. With needUpdate set, it parses the JSON list, stores the etag in
 * ConfigStore and returns the zone ids. With needUpdate false, it returns the list stored before,
 * and a null answer gives null. getDisplayName joins the zone's GMT offset with its stored text.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.user.model.TimezoneInfosObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The time-zone list that the server sends, kept with its etag and read back when unchanged. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneUtilsTest {

    @Test
    public void aNewListIsStoredWithItsEtagAndReadBackWhenUnchanged() {
        Context context = RuntimeEnvironment.getApplication();
        TimezoneInfosObject update = new TimezoneInfosObject();
        update.etag = "etag-1";
        update.needUpdate = true;
        // Each entry's "text" is itself a JSON string of locale names, hence the double escaping.
        update.timezoneInfos = "[{\"timezone\":\"Asia/Kolkata\",\"text\":\"{\\\"en_US\\\":\\\"India\\\"}\"}]";

        assertEquals(Collections.singletonList("Asia/Kolkata"), TimeZoneUtils.syncTimezoneInfos(context, update));
        assertEquals("etag-1", ConfigStore.getString("timezone_etag"));
        // The zone is five and a half hours ahead of GMT, so the offset prints as +05:30 before
        // the "India" text.
        assertEquals("GMT+05:30 India", TimeZoneUtils.getDisplayName("Asia/Kolkata"));

        TimezoneInfosObject unchanged = new TimezoneInfosObject();
        unchanged.needUpdate = false;
        // The unchanged answer carries no list or etag, so the result can only come from what the
        // first call stored.
        assertEquals(Collections.singletonList("Asia/Kolkata"), TimeZoneUtils.syncTimezoneInfos(context, unchanged));
    }

    @Test
    public void noAnswerGivesNoList() {
        assertNull(TimeZoneUtils.syncTimezoneInfos(RuntimeEnvironment.getApplication(), null));
    }
}
