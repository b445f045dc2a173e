/*
 * Tests of the history filter tab row, built on a bare frame inside a plain activity. A listener
 * collects every type the row reports. The tests check the number of tabs, which tab shows its
 * indicator after bind, and that the debounce drops a second tap made straight after the first.
 * The debounce's static last-tap time is reset before each test, and the clock is moved forward so
 * the first tap counts.
 */
package com.alibaba.android.teleplugin.home.video.viewhoder;

import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.teleconf.home.history.ConfHistoryInfo;
import com.alibaba.android.teleconf.home.history.ConfHistoryType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageDebounceUtil;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Both tests find the tabs by index in the container, so they depend on the order the holder adds
 * them in.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTabViewHolderV2Test {

    /** The debounce's last tap is static and outlives a test; the clock starts again with each. */
    @Before
    public void noEarlierTap() {
        ReflectionHelpers.setStaticField(PageDebounceUtil.class, "lastClickTime", 0L);
    }

    @Test
    public void aTabPerFilterAndATapChoosesItsTypeButARepeatedTapIsIgnored() {
        // A set-up plain activity supplies the theme and resources the holder's inflated layout
        // needs.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HistoryTabViewHolderV2 holder = new HistoryTabViewHolderV2(new FrameLayout(activity), false);
        List<ConfHistoryType> chosen = new ArrayList<>();
        // The listener is a Kotlin function type, so the Java lambda has to return Unit.
        holder.setOnTypeSelectedListener(type -> {
            chosen.add(type);
            return kotlin.Unit.INSTANCE;
        });

        LinearLayout tabs = holder.itemView.findViewById(R.id.conf_history_tab_container);
        // One tab for each filter; the fourth child, at index 3, is labelled as the video-call
        // filter.
        assertEquals(5, tabs.getChildCount());
        assertEquals(activity.getString(R.string.dt_conf_history_type_video_call),
                ((TextView) tabs.getChildAt(3).findViewById(R.id.conf_history_tab_text)).getText().toString());

        // Binding CONF marks the second tab, index 1, with a visible indicator, and the first
        // tab's indicator becomes INVISIBLE rather than GONE.
        holder.bind(new ConfHistoryInfo(ConfHistoryType.CONF, R.string.dt_conf_history_type_conf));
        assertEquals(View.VISIBLE, tabs.getChildAt(1).findViewById(R.id.conf_history_tab_indicator).getVisibility());
        assertEquals(View.INVISIBLE, tabs.getChildAt(0).findViewById(R.id.conf_history_tab_indicator).getVisibility());

        // Moves the clock one second past the current time. With the last tap reset to 0, the next
        // tap is outside the debounce window.
        SystemClock.setCurrentTimeMillis(SystemClock.elapsedRealtime() + 1000);
        tabs.getChildAt(2).performClick();
        // This tap comes straight after the one before it, inside the debounce window, so it is
        // dropped. Only index 2's type reaches the listener, and that type is AUDIO_CALL.
        tabs.getChildAt(4).performClick();
        assertEquals(1, chosen.size());
        assertEquals(ConfHistoryType.AUDIO_CALL, chosen.get(0));
    }

    @Test
    public void withNoFilterBoundAllIsSelected() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HistoryTabViewHolderV2 holder = new HistoryTabViewHolderV2(new FrameLayout(activity), true);
        // A null bind selects the first tab, as if "all" were bound.
        holder.bind(null);
        LinearLayout tabs = holder.itemView.findViewById(R.id.conf_history_tab_container);
        assertEquals(View.VISIBLE, tabs.getChildAt(0).findViewById(R.id.conf_history_tab_indicator).getVisibility());
        // With this holder the first tab also carries left padding.
        assertTrue(tabs.getChildAt(0).getPaddingLeft() > 0);
    }
}
