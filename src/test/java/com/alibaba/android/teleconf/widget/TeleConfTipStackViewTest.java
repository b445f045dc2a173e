/*
 * Checks the stack of tip banners. The helper attaches the stack view with a fixed size to a real
 * activity and records each show and dismiss callback from the observer in a list. The tests then
 * compare that list with an expected sequence. They cover ordering by priority, reusing a shown
 * tip, the action and close buttons, a null item, and dismissing every tip at once.
 */
package com.alibaba.android.teleconf.widget;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.teleconf.data.TeleRemindItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class TeleConfTipStackViewTest {

    /**
     * The view is placed in a 600 by 400 frame that is set as the activity content, so the stack
     * lays out inside a real window. Each observer callback appends one readable entry to events.
     */
    private static TeleConfTipStackView stack(List<String> events) {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        TeleConfTipStackView stack = new TeleConfTipStackView(activity);
        root.addView(stack, new FrameLayout.LayoutParams(600, 400));
        activity.setContentView(root);
        stack.setRemindObserver(new RemindObserver() {
            @Override
            public void onShow(TeleRemindItem item) {
                events.add("show " + item.text());
            }

            @Override
            public void onDismiss() {
                events.add("dismiss");
            }
        });
        return stack;
    }

    @Test
    public void tipsStackByPriorityAndTheirButtonsActAndClose() {
        List<String> events = new ArrayList<>();
        TeleConfTipStackView stack = stack(events);
        TeleRemindItem network = new TeleRemindItem.Builder().setPriority(5).setText("Poor network")
                .setClosable(true).setCloseAction(() -> events.add("closed")).build();
        TeleRemindItem recording = new TeleRemindItem.Builder().setPriority(1).setText("Recording started")
                .setAction("Stop", () -> events.add("stop")).build();

        TeleConfTipStackView.TipHandle first = stack.showTip(network);
        stack.showTip(recording);
        // Showing an item with the same priority and text as a tip already on screen returns the
        // existing handle and adds no second child.
        assertSame(first, stack.showTip(new TeleRemindItem.Builder().setPriority(5).setText("Poor network").build()));
        assertEquals(2, stack.getChildCount());
        // The priority 1 tip is at index 0, ahead of the priority 5 tip.
        assertEquals("Recording started", ((TextView) stack.getChildAt(0).findViewById(R.id.txt_reminder)).getText().toString());
        // The recording item was not made closable, so its close button is hidden.
        assertEquals(View.GONE, stack.getChildAt(0).findViewById(R.id.close_reminder).getVisibility());

        TextView stop = stack.getChildAt(0).findViewById(R.id.btn_reminder);
        assertEquals("Stop", stop.getText().toString());
        // Tapping the action runs it and removes that tip. Child 0 is now the network tip.
        stop.performClick();
        // This click therefore hits the network tip's close button, which runs its close action,
        // the "closed" entry below.
        stack.getChildAt(0).findViewById(R.id.close_reminder).performClick();

        assertEquals(0, stack.getChildCount());
        // When the last tip is gone, the stack hides itself, and the observer gets exactly one
        // dismiss after the per-tip events.
        assertEquals(View.GONE, stack.getVisibility());
        assertEquals("[show Poor network, show Recording started, stop, closed, dismiss]", events.toString());
    }

    @Test
    public void noItemShowsNoTip() {
        List<String> events = new ArrayList<>();
        TeleConfTipStackView stack = stack(events);
        // A null item adds nothing and returns a null handle. Dismissing an empty stack sends no
        // callbacks at all.
        assertNull(stack.showTip(null));
        stack.dismissAll();
        assertEquals(0, stack.getChildCount());
        assertEquals(0, events.size());
    }

    @Test
    public void dismissingAllTipsLetsEachTipCleanUp() {
        List<String> events = new ArrayList<>();
        TeleConfTipStackView stack = stack(events);
        stack.showTip(new TeleRemindItem.Builder().setPriority(5).setText("Poor network")
                .setOnRemoved(() -> events.add("removed network")).build());
        stack.showTip(new TeleRemindItem.Builder().setPriority(1).setText("Recording started")
                .setOnRemoved(() -> events.add("removed recording")).build());

        // Each tip's onRemoved runs in child order, so the recording tip comes before the network
        // tip, and the single dismiss comes after both.
        stack.dismissAll();
        assertEquals(0, stack.getChildCount());
        assertEquals("[show Poor network, show Recording started, removed recording, removed network, dismiss]",
                events.toString());
    }
}
