/*
 * Checks that the recent-task item view holder picks its title text size from the card mode flag
 * passed to `bind`. The test builds a bare item layout holding only the two child views the holder
 * looks up by id, then binds the same data twice with the flag flipped.
 */
package com.alibaba.android.dingtalkbase.multitask.recentpanel;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkbase.multitask.MultiTaskDataProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MultiTaskRecentItemViewHolderTest {

    @Test
    public void theTitleTextSizeFollowsTheCardMode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout item = new FrameLayout(activity);
        // The item is given list-style layout params at 100 by 100, as it would carry inside a
        // `RecyclerView`.
        item.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
        TextView title = new TextView(activity);
        // The holder finds its title and close views by these ids, so the ids must match the ones
        // it expects.
        title.setId(R.id.multitask_item_title);
        item.addView(title);
        TextView close = new TextView(activity);
        close.setId(R.id.multitask_item_close);
        item.addView(close);
        // The click listener does nothing here; only text size is checked.
        MultiTaskRecentItemViewHolder holder = new MultiTaskRecentItemViewHolder(item, v -> { });
        MultiTaskDataProtocol data = new MultiTaskDataProtocol() {
            @Override public String getUuid() { return "page-1"; }
            @Override public String getTitle() { return "Weekly report"; }
            // A null snapshot is accepted, so no image needs loading for the title to bind.
            @Override public String getSnapshot() { return null; }
        };

        // The third argument set to true selects the large title; the second bind with false
        // selects the small one.
        holder.bind(data, 300, true, false);
        // The 0.01 tolerance covers float rounding when the size is converted to pixels.
        assertEquals(MultiTaskRecentItemViewHolder.titleTextSizeLarge, title.getTextSize(), 0.01f);
        holder.bind(data, 300, false, false);
        assertEquals(MultiTaskRecentItemViewHolder.titleTextSizeSmall, title.getTextSize(), 0.01f);
    }
}
