/*
 * Starts a device recording the way a user does, from the minutes home's shortcut, then checks the
 * record page and its session. recordFromHome serves a single Record shortcut, taps it on the home
 * screen, takes the intent Robolectric captured instead of launching it, and opens the record page
 * with that intent. setUp signs in first, and tearDown asks the device to stop after each test.
 * Tests cover a route that names a meeting, one that names none, and a page that is recreated and
 * then finished.
 */
package com.alibaba.android.flash.record.biz.dinger;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.flash.FlashPages;
import com.alibaba.android.flash.home.FlashHomeActivity;
import com.alibaba.android.flash.home.dinger.data.DingerRecordOperateRspObject;
import com.alibaba.android.flash.home.dinger.data.DingerRecordOperationReqObject;
import com.alibaba.android.flash.record.EndRecordType;
import com.alibaba.android.flash.record.FlashRecordState;
import com.alibaba.android.flash.record.IFlashRecordSession;
import com.alibaba.android.flash.record.IFlashRecordSessionOwner;
import com.alibaba.android.mozisdk.utils.DDCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import unnamed.DingerManager;
import unnamed.ErrorInfo;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** A device recording, started from the minutes home's record shortcut. */
@RunWith(RobolectricTestRunner.class)
public class DingerRecordActivityTest {

    @Before
    public void setUp() {
        FlashPages.signIn();
    }

    /** The device link lives for the app: stop the device recording a test left running. */
    @After
    public void tearDown() {
        // Both callbacks are empty because the outcome of the stop is not checked; the idle below
        // lets the request run before the next test.
        DingerManager.recordOperation(new DingerRecordOperationReqObject("stop", false, null), new DDCallback<DingerRecordOperateRspObject>() {
            @Override
            public void onSuccess(DingerRecordOperateRspObject result) {
            }

            @Override
            public void onFail(ErrorInfo error) {
            }
        });
        FlashPages.idle();
    }

    private static FragmentActivity recordFromHome(String route) {
        // One shortcut titled Record with the given route and the plain tool action type, so the
        // tap below can find it by its text.
        FlashPages.servedShortcuts(Arrays.asList(FlashPages.shortcut("Record", route, "tool")));
        FlashHomeActivity home = FlashPages.openMinutesFromChatPanel();
        FlashPages.tap(home.getWindow().getDecorView(), "Record");
        // Robolectric records the started activity instead of launching it; null here would mean
        // the tap started nothing.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertNotNull(opened);
        return FlashPages.openRecordPage(opened);
    }

    @Test
    public void theRecordShortcutStartsTheDeviceAndTheMeetingServerIsOut() {
        FragmentActivity page = recordFromHome(FlashPages.RECORD_ROUTE);
        DingerRecordSession session = (DingerRecordSession) ((IFlashRecordSessionOwner) page).getSession();

        // String.valueOf compares the task id as text, whatever its numeric type.
        assertEquals("7", String.valueOf(session.getTaskId()));
        // The launch from home sets the recording's from parameter.
        assertEquals("home", session.getParam("from"));
        // The device was asked to record, and the recording took its file.
        assertEquals("recording", DingerManager.client().getStatus(5L).getAudioStatus());
        assertNotNull(session.getTaskUuid());
        // Joining the recording's meeting needs the meeting server: the user is told and the
        // recording ends.
        assertEquals("no network connection", ShadowToast.getTextOfLatestToast());
        // The failed join ends the session with JoinConfFailed as its end type.
        assertEquals(FlashRecordState.Ended, session.getState());
        assertEquals(EndRecordType.JoinConfFailed, session.getEndType());
        View screen = page.getWindow().getDecorView();
        // The page shows both the ended state and the waiting-for-speech text.
        assertNotNull(FlashPages.findText(screen, page.getString(R.string.dt_flash_record_state_ended)));
        assertNotNull(FlashPages.findText(screen, page.getString(R.string.dt_flash_record_waiting_speech)));
    }

    @Test
    public void aRouteWithoutAMeetingJoinsNoneAndTheRecordingWaits() {
        // Drops every query parameter of the standard route and keeps only deviceId=5, so no
        // meeting is named.
        FragmentActivity page = recordFromHome(Uri.parse(FlashPages.RECORD_ROUTE).buildUpon()
                .clearQuery().appendQueryParameter("deviceId", "5").build().toString());
        DingerRecordSession session = (DingerRecordSession) ((IFlashRecordSessionOwner) page).getSession();

        // No toast and no meeting session because nothing was joined, so the recording stays in
        // Init and the page shows connecting.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(session.getConfSession());
        assertEquals(FlashRecordState.Init, session.getState());
        assertNotNull(FlashPages.findText(page.getWindow().getDecorView(), page.getString(R.string.dt_flash_record_state_connecting)));
    }

    @Test
    public void aTurnedPageKeepsItsRecording() {
        // The same meeting-less route, but the activity is built directly with the intent.
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse(FlashPages.RECORD_ROUTE).buildUpon()
                .clearQuery().appendQueryParameter("deviceId", "5").build());
        ActivityController<DingerRecordActivity> page = Robolectric.buildActivity(DingerRecordActivity.class, route).setup();
        FlashPages.idle();
        IFlashRecordSession session = page.get().getSession();

        // Recreating the activity, as on a configuration change, must hand the new activity the
        // very same session object.
        page.recreate();
        FlashPages.idle();

        assertSame(session, page.get().getSession());
        assertEquals(FlashRecordState.Init, session.getState());
        // Only a finish followed by destroy ends the session; the destroy inside recreate did not.
        page.get().finish();
        page.pause().stop().destroy();
        assertEquals(FlashRecordState.Ended, session.getState());
    }
}
