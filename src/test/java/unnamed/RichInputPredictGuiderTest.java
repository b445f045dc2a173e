/*
 * Checks the one-time guide popup. Companion.show returns a guider the first time, and showing it
 * makes isGuided true. The confirm view in the popup's content closes it, and any later
 * Companion.show call returns null.
 */
package unnamed;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RichInputPredictGuiderTest {

    @Test
    public void guideShowsOnceAndConfirmCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        // The anchor is laid out at 400 by 120 and the looper idled, so it is attached to the
        // window before the popup is anchored to it.
        activity.setContentView(anchor, new ViewGroup.LayoutParams(400, 120));
        shadowOf(Looper.getMainLooper()).idle();

        RichInputPredictGuider guider = RichInputPredictGuider.Companion.show(activity, anchor, 200, 60, 400, 120, false);
        assertNotNull(guider);
        guider.show();
        assertTrue(guider.isShowing());
        assertTrue(RichInputPredictGuider.Companion.isGuided());

        // The confirm button is found inside the popup's own content view, not the activity's
        // layout.
        guider.getPopupWindow().getContentView().findViewById(R.id.confirm).performClick();
        assertFalse(guider.isShowing());

        // Once shown, the guide is never offered again.
        assertNull(RichInputPredictGuider.Companion.show(activity, anchor, 200, 60, 400, 120, false));
    }
}
