/*
 * Checks that the plug-in registered for recycler item type 1 is a ConfViewHolderCreator, found
 * through PluginManager among all IRecyclerViewHolderCreator plug-ins. The ConfViewHolder it
 * creates must not be attached to the passed parent, and it must show the title and time given to
 * bind.
 */
package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.teleplugin.base.interfaces.IRecyclerViewHolderCreator;
import com.alibaba.android.teleplugin.home.video.recycler.viewholder.ConfViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The meeting home's schedule list gets the rows of item type 1 from "tele_impl_av_schedule_list_viewholder_conf". */
@RunWith(RobolectricTestRunner.class)
public class ConfViewHolderCreatorTest {

    @Test
    public void typeOneRowsAreMeetingRecordsNotYetAttachedToTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout list = new FrameLayout(activity);
        IRecyclerViewHolderCreator creator = null;
        // Scans every creator. If several report type 1, the last one wins; if none does, creator
        // stays null and the instanceof check fails.
        for (IRecyclerViewHolderCreator candidate : PluginManager.getInstance().getPlugins(IRecyclerViewHolderCreator.class)) {
            if (candidate.getType() == 1) {
                creator = candidate;
            }
        }
        assertTrue(creator instanceof ConfViewHolderCreator);

        // The parent reaches the creator only through the param. The next two asserts require the
        // row to be inflated without attaching it to that parent, as a RecyclerView adapter needs.
        RecyclerView.ViewHolder holder = creator.create(new IRecyclerViewHolderCreator.ViewHolderParam(list));
        assertTrue(holder instanceof ConfViewHolder);
        assertNull(holder.itemView.getParent());
        assertEquals(0, list.getChildCount());

        ConfViewHolder row = (ConfViewHolder) holder;
        row.bind("Weekly sync", "10:00-11:00");
        assertEquals("Weekly sync", row.getTitleView().getText().toString());
        assertEquals("10:00-11:00", row.getTimeView().getText().toString());
    }
}
