/*
 * Checks of meeting rules below the screens, run as signed-in user 42. They cover the ConfMenu
 * microphone item's title and colour, a history entry naming two members that starts nothing, how
 * join failures reach the user and a listener, how ScreenRotationListener sets the requested
 * orientation, and how ShareRotationController stays disabled for one session. A blank session
 * from newMeeting and a meeting activity from openMeetingScreen are kept in fields so end can
 * dispose of both after each test.
 */
package com.alibaba.android.teleconf.mozi.panel.menu;

import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.View;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MediaStateParam;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.sharpeyes.SharpEyesInitialization;
import com.alibaba.android.teleconf.mozi.activity.CreateConfIntent;
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;
import com.alibaba.dingtalk.telebase.TelConfInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.ErrorInfo;
import unnamed.ScreenRotationListener;
import unnamed.ShareRotationController;
import unnamed.TeleConfMoziNavigatorProxy;

import static com.alibaba.android.teleconf.MeetingScreens.find;
import static com.alibaba.android.teleconf.MeetingScreens.idle;
import static com.alibaba.android.teleconf.MeetingScreens.keepHistoryPage;
import static com.alibaba.android.teleconf.MeetingScreens.layOut;
import static com.alibaba.android.teleconf.MeetingScreens.openMeetingsTab;
import static com.alibaba.android.teleconf.MeetingScreens.signIn;
import static com.alibaba.android.teleconf.MeetingScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules under the meeting jobs: the menu's labels, calls from the history, rotation and joining. */
@RunWith(RobolectricTestRunner.class)
public class MeetingRulesTest {
    private IConfSession session;
    private ActivityController<TeleVideoConfActivity> controller;

    @Before
    public void signedIn() {
        signIn(42L);
    }

    @After
    public void end() {
        // The activity is closed before the session is destroyed.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (session != null) {
            session.destroy();
        }
    }

    /**
     * Returns whatever the success callback stored by the time newBlankConf returns, so callers
     * get null if the session arrives later or creation fails.
     */
    private IConfSession newMeeting() {
        ConfEngine.getInstance().newBlankConf(ConfType.VideoConf, "conference", new DDCallback<IConfSession>() {
            @Override
            public void onSuccess(IConfSession created) {
                session = created;
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
            }
        });
        return session;
    }

    @Test
    public void theMicrophoneItemSaysWhatATapDoesAndTurnsRedWhileOff() {
        IConfSession meeting = newMeeting();
        // The same item is read with the microphone open and then closed: the title is Mute, the
        // closed style reads Unmute in a different colour, and More has no text style at all.
        meeting.toggleMic(true, new MediaStateParam(ConfMember.StateCause.Self, true, false));
        assertEquals("Mute", ConfMenu.getItemData(ConfMenu.Menu.Mute, meeting).getTitle());
        ConfMenu.TextStyle open = ConfMenu.getTextStyle(ConfMenu.Menu.Mute, meeting);
        meeting.toggleMic(false, new MediaStateParam(ConfMember.StateCause.Self, true, false));
        ConfMenu.TextStyle muted = ConfMenu.getTextStyle(ConfMenu.Menu.Mute, meeting);
        assertEquals("Unmute", muted.text);
        assertNotEquals(open.textColor, muted.textColor);
        assertNull(ConfMenu.getTextStyle(ConfMenu.Menu.More, meeting));
    }

    @Test
    public void onlyACallWithOneOtherMemberIsCalledAgainFromTheHistory() {
        // The entry is marked as a single-user call but lists two target uids, and tapping it
        // starts no activity.
        keepHistoryPage("ALL", "[{\"callSessionId\":\"s9\",\"callType\":2,\"targetNicks\":\"Ann, Bo\",\"targetUids\":\"7001,7002\","
                + "\"beginTime\":1700100000,\"lastTime\":60,\"recordStatus\":1,\"isSingleUserCall\":true}]");
        HomeActivity home = openMeetingsTab();
        View content = home.findViewById(com.alibaba.android.rimet.R.id.home_content);
        layOut(content);
        tap(content, "Ann, Bo");
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void joiningAMeetingWithoutTheServerTellsTheUser() {
        TelConfInterface.getInstance().joinConference(RuntimeEnvironment.getApplication(), "conf-1");
        idle();
        assertEquals("Could not join the meeting. Check your network.", ShadowToast.getTextOfLatestToast());
        // After the failed join, the interface still reports an implementation.
        assertTrue(TelConfInterface.getInstance().hasImpl());
    }

    @Test
    public void joiningAScheduledMeetingWithoutTheServerTellsTheListenerItFailed() {
        String[] heard = new String[1];
        // A failed scheduled join reaches onException with the code network_unavailable, and the
        // user also gets the toast.
        TeleConfMoziNavigatorProxy.getInstance().navToJoinScheduledConfWithoutPre(RuntimeEnvironment.getApplication(),
                "conf-1", null, null, new ApiEventListener<Void>() {
                    @Override
                    public void onDataReceived(Void data) {
                        heard[0] = "joined";
                    }

                    @Override
                    public void onException(String code, String reason) {
                        heard[0] = code;
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }
                });
        idle();
        assertEquals("network_unavailable", heard[0]);
        assertEquals("Could not join the meeting. Check your network.", ShadowToast.getTextOfLatestToast());
    }

    private TeleVideoConfActivity openMeetingScreen() {
        CreateConfIntent create = new CreateConfIntent();
        create.confType = ConfType.VideoConf.name();
        // The create intent's fields are written straight into an explicit intent, bypassing the
        // navigator, and the activity is built from it without idling.
        android.content.Intent intent = create.writeTo(new android.content.Intent(RuntimeEnvironment.getApplication(),
                TeleVideoConfActivity.class));
        controller = Robolectric.buildActivity(TeleVideoConfActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void theScreenFollowsTheDeviceOnlyWhenItTurnsToAnotherQuarterWithAutoRotateOn() {
        TeleVideoConfActivity conf = openMeetingScreen();
        // The listener's results are checked against the system auto-rotate setting, so that
        // setting is switched on before the first reading.
        Settings.System.putInt(conf.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        ScreenRotationListener listener = new ScreenRotationListener(conf);
        // Trace with auto-rotate on: 355 degrees sets SENSOR; after locking, 45 degrees leaves
        // SENSOR in place while 92 degrees sets LOCKED.
        listener.onOrientationChanged(355);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, conf.getRequestedOrientation());

        listener.setScreenRotationLocked(true);
        listener.onOrientationChanged(45);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, conf.getRequestedOrientation());
        listener.onOrientationChanged(92);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, conf.getRequestedOrientation());

        // With auto-rotate off, unlocking and then turning to 180 degrees leaves the request at
        // LOCKED.
        Settings.System.putInt(conf.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        listener.setScreenRotationLocked(false);
        listener.onOrientationChanged(180);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, conf.getRequestedOrientation());
    }

    @Test
    public void turningTheAutoLandscapeOffHoldsForTheWholeMeeting() {
        TeleVideoConfActivity conf = openMeetingScreen();
        // Counts the listeners registered with SharpEyesInitialization so the test can show that
        // disabling removes exactly one.
        int listeners = SharpEyesInitialization.getInstance().listeners.size();
        conf.shareRotationController.disableByUser();
        assertTrue(ShareRotationController.isDisabledForSession(conf.session));
        assertEquals(listeners - 1, SharpEyesInitialization.getInstance().listeners.size());

        // A new controller started on the same session leaves the count one lower, so the user's
        // choice holds for that session.
        ShareRotationController again = new ShareRotationController(conf, conf.session);
        again.start();
        assertEquals(listeners - 1, SharpEyesInitialization.getInstance().listeners.size());
        assertFalse(ShareRotationController.isDisabledForSession(newMeetingAfter(conf)));
    }

    /** A later meeting starts with the auto landscape on again. */
    private IConfSession newMeetingAfter(TeleVideoConfActivity conf) {
        // Closes the first meeting screen and clears controller so end does not destroy it a
        // second time, then makes a new blank session.
        controller.pause().stop().destroy();
        controller = null;
        return newMeeting();
    }
}
