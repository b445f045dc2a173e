/*
 * Opens the Messages tab, taps the row around the search button and then the button itself, and
 * checks that only the button starts the search page.
 */
package com.alibaba.android.dingtalkim.session;

import android.view.View;

import com.alibaba.android.dingtalkim.thread.ChatPageFixture;
import com.alibaba.android.search.activity.GlobalSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The search bar above the Messages tab's list opens the search page. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchBarTest {
    private SessionListScreen screen;

    @After
    public void closeHome() {
        if (screen != null) {
            screen.close();
        }
    }

    @Test
    public void theBarOpensTheSearchPageAndATapBesideItOpensNothing() {
        screen = SessionListScreen.open();

        View bar = screen.activity.findViewById(R.id.search_btn);
        // A tap beside the button, on the bar's row, opens nothing.
        ((View) bar.getParent()).performClick();
        // Robolectric records started intents; getting null shows the row's tap started no
        // activity.
        assertNull(shadowOf(screen.activity).getNextStartedActivity());
        bar.performClick();
        // A non-null page shows the button's tap started the global search activity.
        GlobalSearchActivity page = ChatPageFixture.startNext(screen.activity);
        assertNotNull(page);
    }
}
