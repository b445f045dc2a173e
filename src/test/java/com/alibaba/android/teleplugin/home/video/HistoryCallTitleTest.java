/*
 * A single Robolectric test of the meetings tab's history with a kept page holding two records: a
 * one-to-one call and a three-person meeting. Tapping the meeting row starts no activity. Tapping
 * the call row starts an intent, which the test replays to build the call screen. The screen's
 * title must be the callee's nick, and the test then winds the screen through its lifecycle.
 */
package com.alibaba.android.teleplugin.home.video;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.alibaba.android.teleconf.MeetingScreens.idle;
import static com.alibaba.android.teleconf.MeetingScreens.keepHistoryPage;
import static com.alibaba.android.teleconf.MeetingScreens.layOut;
import static com.alibaba.android.teleconf.MeetingScreens.openMeetingsTab;
import static com.alibaba.android.teleconf.MeetingScreens.signIn;
import static com.alibaba.android.teleconf.MeetingScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A one-to-one call of the meetings tab's history is called again under the callee's name. */
@RunWith(RobolectricTestRunner.class)
public class HistoryCallTitleTest {
    /**
     * The first record is a single-user call whose targetNicks is "Ann Lee"; the second is the
     * same meeting the tab test keeps. The call record comes first in the page.
     */
    static final String HISTORY = "[{\"callSessionId\":\"s2\",\"callType\":2,\"targetNicks\":\"Ann Lee\",\"targetUids\":\"7001\","
            + "\"beginTime\":1700100000,\"lastTime\":60,\"recordStatus\":1,\"isSingleUserCall\":true},"
            + "{\"callSessionId\":\"s1\",\"callType\":4,\"title\":\"Weekly sync\",\"targetUids\":\"7001,7002\","
            + "\"beginTime\":1700000000,\"lastTime\":1800,\"recordStatus\":1,\"userNum\":3}]";

    @Test
    public void theCallIsTitledWithTheCalleesNameAndAMeetingIsNotCalled() {
        // Signs in and keeps the page before the tab is opened, so the tab reads this history when
        // it is first shown.
        signIn(42L);
        keepHistoryPage("ALL", HISTORY);
        HomeActivity home = openMeetingsTab();
        View content = home.findViewById(com.alibaba.android.rimet.R.id.home_content);
        // Lays out the content so that the rows can be found and tapped by their text.
        layOut(content);

        tap(content, "Weekly sync");
        // A meeting record is not called again: the tap leaves no started intent.
        assertNull(shadowOf(home).getNextStartedActivity());

        tap(content, "Ann Lee");
        Intent call = shadowOf(home).getNextStartedActivity();
        // The call screen is built from the intent the row tap started, so it gets whatever extras
        // the history row put on it.
        ActivityController<TeleVideoConfActivity> controller = Robolectric.buildActivity(TeleVideoConfActivity.class, call).setup();
        idle();
        TextView title = controller.get().findViewById(com.alibaba.android.rimet.R.id.conf_title);
        // The title comes from the record's callee nick, not from a meeting title.
        assertEquals("Ann Lee", title.getText().toString());
        // Pauses, stops and destroys the call screen so it releases what it holds before the next
        // test.
        controller.pause().stop().destroy();
    }
}
