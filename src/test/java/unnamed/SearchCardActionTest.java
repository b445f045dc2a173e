/*
 * Builds SearchCardAction from card JSON whose localData.searchAction holds an event name, a
 * position code and a link. For a call link, handleAction starts an ACTION_DIAL intent for the
 * link's mobile parameter. A card with no searchAction reports false, null link and args and
 * position code -1, and opens nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchCardActionTest {

    @Test
    public void callActionOfACardDialsTheNumber() {
        // The link's action=call and mobile=10086 query parameters are what the checks below
        // expect to turn into a dial intent for tel:10086.
        JSONObject data = JSON.parseObject("{\"localData\":{\"searchAction\":{\"eventName\":\"call\",\"positionCode\":3,"
                + "\"link\":\"https://qr.app.example/action/search_card_action?action=call&mobile=10086\"}}}");
        SearchCardAction action = new SearchCardAction(data, null);
        assertTrue(action.hasSearchAction());
        assertEquals("call", action.getEventName());
        assertEquals(3, action.getPositionCode());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        action.handleAction(activity);
        // getNextStartedActivity returns the intent handleAction started on this activity, or null
        // if it started none.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getData().toString());
    }

    @Test
    public void cardWithoutActionAnswersNothing() {
        SearchCardAction none = new SearchCardAction(JSON.parseObject("{\"other\":1}"), null);
        assertFalse(none.hasSearchAction());
        assertNull(none.getLink());
        assertNull(none.getEventArgs());
        assertEquals(-1, none.getPositionCode());
        // Without a link nothing is opened.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        none.handleAction(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
