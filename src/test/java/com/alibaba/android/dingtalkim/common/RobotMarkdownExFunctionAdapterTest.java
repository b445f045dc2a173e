/*
 * Binds robot markdown buttons through RobotMarkdownExFunctionAdapter without a RecyclerView:
 * holderAt creates a holder on a throwaway FrameLayout parent and binds one position directly. The
 * tests check that a bound button shows its title and hands its view, tagged with its link, to the
 * listener given at construction; that a position past the data is bound hidden and cleared; and
 * that setData keeps at most 30 buttons and treats null as none.
 */
package com.alibaba.android.dingtalkim.common;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.wukong.im.MessageContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class RobotMarkdownExFunctionAdapterTest {

    /**
     * JUnit creates a new test instance per test, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static MessageContent.RobotMarkdownExContent.BtnDes button(String title, String url, boolean bold) {
        MessageContent.RobotMarkdownExContent.BtnDes des = new MessageContent.RobotMarkdownExContent.BtnDes();
        des.title = title;
        des.actionURL = url;
        des.bold = bold;
        return des;
    }

    /**
     * Uses view type 0 for every holder, whatever the position.
     */
    private RobotMarkdownExFunctionViewHolder holderAt(RobotMarkdownExFunctionAdapter adapter, int position) {
        RobotMarkdownExFunctionViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void buttonShowsItsTitleAndTapHandsItsLinkToTheListener() {
        AtomicReference<View> clicked = new AtomicReference<>();
        RobotMarkdownExFunctionAdapter adapter = new RobotMarkdownExFunctionAdapter(clicked::set);
        // The first button is bold and the second not; the tap on the first must still carry FALSE
        // under bubble_btn.
        adapter.setData(Arrays.asList(button("Approve", "https://example.org/ok", true), button("Reject", "https://example.org/no", false)));

        RobotMarkdownExFunctionViewHolder holder = holderAt(adapter, 0);
        holder.textView.performClick();

        assertEquals(2, adapter.getItemCount());
        assertEquals("Approve", holder.textView.getText().toString());
        assertEquals(View.VISIBLE, holder.textView.getVisibility());
        // The listener receives the tapped text view itself, which carries the link under tag_url.
        assertSame(holder.textView, clicked.get());
        assertEquals("https://example.org/ok", clicked.get().getTag(R.id.tag_url));
        assertEquals(Boolean.FALSE, clicked.get().getTag(R.id.bubble_btn));
    }

    @Test
    public void positionWithoutAButtonIsHiddenAndCleared() {
        RobotMarkdownExFunctionAdapter adapter = new RobotMarkdownExFunctionAdapter(v -> { });
        adapter.setData(Arrays.asList(button("Only", "https://example.org", false)));

        // Position 3 lies past the single button, so the holder must be hidden, with empty text,
        // no link tag and no click listener.
        RobotMarkdownExFunctionViewHolder holder = holderAt(adapter, 3);

        assertEquals(View.GONE, holder.textView.getVisibility());
        assertEquals("", holder.textView.getText().toString());
        assertEquals(null, holder.textView.getTag(R.id.tag_url));
        assertFalse(holder.textView.hasOnClickListeners());
    }

    @Test
    public void atMostThirtyButtonsAreListed() {
        List<MessageContent.RobotMarkdownExContent.BtnDes> many = new ArrayList<>();
        // Forty-five buttons go in and only 30 are counted.
        for (int i = 0; i < 45; i++) {
            many.add(button("b" + i, null, false));
        }
        RobotMarkdownExFunctionAdapter adapter = new RobotMarkdownExFunctionAdapter(v -> { });

        adapter.setData(many);
        assertEquals(30, adapter.getItemCount());

        // Null data leaves the adapter with no items rather than failing.
        adapter.setData(null);
        assertEquals(0, adapter.getItemCount());
    }
}
