/*
 * Checks BaseViewHolder2.get. Given no view, it inflates a row for the layout; given a row, it
 * returns the holder stored in that row's tag under R.id.base_adapter and updates the holder's
 * position. The test also checks that getView finds children of the row and that getPosition
 * refuses a negative position.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

/** A list adapter's rows: a recycled row brings back its holder, a new row inflates one. */
@RunWith(RobolectricTestRunner.class)
public class BaseViewHolder2Test {

    @Test
    public void aRecycledRowKeepsItsHolderAndTakesTheNewPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseViewHolder2 first = BaseViewHolder2.get(activity, null, R.layout.layout_conf_video_home_record_item, 0);
        View row = first.itemView;
        // The new holder is stored in its row's tag, which is how a later get finds it again.
        assertSame(first, row.getTag(R.id.base_adapter));

        // Passing the row back returns the same holder, now at position 7.
        BaseViewHolder2 reused = BaseViewHolder2.get(activity, row, R.layout.layout_conf_video_home_record_item, 7);
        assertSame(first, reused);
        assertEquals(7, reused.position);

        // A null view gives a new holder even for the same layout.
        BaseViewHolder2 fresh = BaseViewHolder2.get(activity, null, R.layout.layout_conf_video_home_record_item, 8);
        assertNotSame(first, fresh);
    }

    @Test
    public void aRowFindsItsChildrenAndANegativePositionIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A holder can be built at -1; only reading the position with getPosition throws
        // IllegalStateException.
        BaseViewHolder2 holder = BaseViewHolder2.get(activity, null, R.layout.layout_conf_video_home_record_item, -1);
        assertSame(holder.getView(R.id.conf_record_title), holder.itemView.findViewById(R.id.conf_record_title));
        try {
            holder.getPosition();
            fail("a negative position was accepted");
        } catch (IllegalStateException expected) {
            // the adapter never hands out a negative position
        }
    }
}
