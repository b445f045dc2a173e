/*
 * Checks the fold footer under a long message. setFoldState chooses the action's label and the
 * footer's height from whether the message is unfolded, and wires taps to the given action. The
 * tests read the action as the footer's third child.
 */
package com.alibaba.android.dingtalkim.longmessage;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LongMessageFoldFooterViewTest {

    /**
     * A resumed activity supplies the context and the string and dimension resources.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Index 2 is the action view; the tests depend on this child order.
     */
    private View actionOf(LongMessageFoldFooterView footer) {
        return footer.getChildAt(2);
    }

    @Test
    public void foldedMessageOffersViewAllAndTheTapUnfoldsIt() {
        LongMessageFoldFooterView footer = new LongMessageFoldFooterView(activity, false);
        AtomicInteger unfolds = new AtomicInteger();

        // false marks the message as folded, and the method reference counts taps on the action.
        footer.setFoldState(0, false, unfolds::incrementAndGet);
        actionOf(footer).performClick();

        assertEquals(activity.getString(R.string.dt_im_look_all), actionOf(footer).getContentDescription());
        // The folded state uses the view-all mask height, the taller of the two masks.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.im_long_message_fold_view_all_mask_height),
                footer.getLayoutParams().height);
        assertEquals(1, unfolds.get());
    }

    @Test
    public void unfoldedMessageOffersCollapseUnderTheShorterMask() {
        LongMessageFoldFooterView footer = new LongMessageFoldFooterView(activity, false);

        // An empty action is enough here, because the test checks only the label and the height.
        footer.setFoldState(0, true, () -> { });

        assertEquals(activity.getString(R.string.dt_common_fold), actionOf(footer).getContentDescription());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.im_long_message_fold_collapse_mask_height),
                footer.getLayoutParams().height);
    }

    @Test
    public void withoutAFoldActionTheButtonIgnoresTaps() {
        LongMessageFoldFooterView footer = new LongMessageFoldFooterView(activity, false);

        // A null action leaves the button neither clickable nor focusable, so taps and key focus
        // do nothing.
        footer.setFoldState(0, false, null);

        assertFalse(actionOf(footer).isClickable());
        assertFalse(actionOf(footer).isFocusable());
    }
}
