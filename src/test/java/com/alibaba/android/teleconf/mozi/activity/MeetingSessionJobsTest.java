/*
 * Runs the meeting screen, TeleVideoConfActivity, with a signed-in user and checks the services
 * its session exposes, the self video tile, and screen sharing in a one-to-one call. The screen is
 * reached by creating a video meeting through the navigator proxy or by tapping a call in the
 * meetings tab history. In both cases the started intent is captured and opened through one
 * controller, which is torn down after each test unless the test already destroyed it.
 */
package com.alibaba.android.teleconf.mozi.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ScreencastService;
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender;
import com.alibaba.android.mozisdk.mozi.client.render.frame.FrameStubView;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaptureRequestActivity;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.teleconf.mozi.biz.diconnectaudio.DisconnectAudioService;
import com.alibaba.android.teleconf.mozi.biz.minutes.forward.ForwardMinutesService;
import com.alibaba.android.teleconf.mozi.biz.minutes.forward.ForwardMinutesServiceImpl;
import com.alibaba.android.teleconf.mozi.biz.multiclient.MultiClientService;
import com.alibaba.android.teleconf.mozi.panel.menu.ConfMorePanel;
import com.alibaba.android.user.login.change.model.LoginRecordObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.ConfBaseService;
import unnamed.DisconnectAudioServiceImpl;
import unnamed.LoginHelper;
import unnamed.MultiClientServiceImpl;
import unnamed.R;
import unnamed.TeleConfMoziNavigatorProxy;

import static com.alibaba.android.teleconf.MeetingScreens.find;
import static com.alibaba.android.teleconf.MeetingScreens.idle;
import static com.alibaba.android.teleconf.MeetingScreens.keepHistoryPage;
import static com.alibaba.android.teleconf.MeetingScreens.layOut;
import static com.alibaba.android.teleconf.MeetingScreens.openMeetingsTab;
import static com.alibaba.android.teleconf.MeetingScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A meeting session's services, the meeting screen's own video, and sharing the screen in a call. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeetingSessionJobsTest {
    /**
     * Set by open(), and torn down by leave(); a test that destroys the screen itself must null
     * this to avoid a second destroy.
     */
    private ActivityController<TeleVideoConfActivity> controller;

    @Before
    public void signIn() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
    }

    @After
    public void leave() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Calls Ann again from the meetings tab's history: a one-to-one call. */
    private TeleVideoConfActivity callFromHistory() {
        // The history page is stored on the device so the meetings tab can show the call without a
        // server answer.
        keepHistoryPage("ALL", TeleVideoConfActivityTest.CALL);
        HomeActivity home = openMeetingsTab();
        View content = home.findViewById(com.alibaba.android.rimet.R.id.home_content);
        // Laying the content out tall lets the history list bind every row, so the call's text can
        // be found and tapped.
        layOut(content);
        tap(content, "Ann Lee");
        return open(shadowOf(home).getNextStartedActivity());
    }

    private TeleVideoConfActivity createMeeting(String title) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CreateConfIntent create = new CreateConfIntent();
        create.confType = ConfType.VideoConf.name();
        create.confTitle = title;
        // The proxy starts the meeting screen from this plain activity. The started intent is
        // taken from that activity's shadow and opened by hand.
        TeleConfMoziNavigatorProxy.getInstance().navToCreateConf(from, create);
        return open(shadowOf(from).getNextStartedActivity());
    }

    private TeleVideoConfActivity open(Intent intent) {
        controller = Robolectric.buildActivity(TeleVideoConfActivity.class, intent).setup();
        // idle() advances the main looper by 300 ms, so the screen's delayed setup work runs
        // before any assertion.
        idle();
        return controller.get();
    }

    @Test
    public void aMeetingHasTheContributedServicesAndTheBarConnectsAudioTheMeetingDisconnected() {
        TeleVideoConfActivity conf = createMeeting("Design review");
        IConfSession session = conf.session;
        assertTrue(session.getAPI(MultiClientService.class) instanceof MultiClientServiceImpl);
        assertNotNull(session.getAPI(ConfBaseService.class));
        assertTrue(session.getAPI(DisconnectAudioService.class) instanceof DisconnectAudioServiceImpl);
        // A meeting gets no minutes forwarding; the call test below expects it only for a call
        // with its switch on.
        assertNull(session.getAPI(ForwardMinutesService.class));

        // Marking the self member as disconnected from audio, with a server cause, is what the
        // following tap on Connect audio depends on.
        session.getSelf().setAudioDisconnected(true, ConfMember.StateCause.Server);
        idle();
        tap(conf, "Connect audio");
        assertFalse(session.getAPI(DisconnectAudioService.class).isDisconnect());
        assertTrue("the microphone stays as it was", session.isMicOpen());
        assertNotNull(find(conf.getWindow().getDecorView(), "Mute"));
    }

    @Test
    public void aCallForwardsMinutesOnlyWithItsSwitchAndAnEndedCallHasNoServices() {
        // The switch is turned on before the call opens, and the test expects minutes forwarding
        // only with it on.
        GaeaConfigInterface.getInstance().updateSwitch("conf", "enable_voip_minutes", true, null);
        TeleVideoConfActivity conf = callFromHistory();
        IConfSession session = conf.session;
        assertTrue(session.isP2P());
        assertTrue(session.getAPI(ForwardMinutesService.class) instanceof ForwardMinutesServiceImpl);
        assertNull("a call gets no meeting services", session.getAPI(MultiClientService.class));

        // Leaving ends the session, after which getAPI is expected to return null for the service
        // it returned before.
        tap(conf, "Leave");
        assertEquals(IConfSession.ConfState.Ended, session.getState());
        assertNull(session.getAPI(ForwardMinutesService.class));
    }

    @Test
    public void theOwnVideoShowsInTheRendersStubViewUntilFramesComeAndIsReleasedOnLeaving() {
        TeleVideoConfActivity conf = createMeeting("Design review");
        // With this render type, the self tile holds a FrameStubView bound to the self member's
        // participant id.
        assertEquals(RtcRender.RenderType.MCS_FRAME_RENDER, conf.session.getMcsClient().getRender().getRenderType());
        ViewGroup self = conf.findViewById(R.id.conf_self_video);
        FrameStubView video = videoOf(self);
        assertEquals(conf.session.getSelf().getAgent().participantId, video.getStreamId());
        assertNotNull(find(self, "No video"));
        // A meeting's more panel is expected to have no Share screen item, while the call test
        // below finds one.
        assertNull(find(moreOf(conf), "Share screen"));

        controller.pause().stop().destroy();
        // Cleared so leave() does not destroy the screen a second time.
        controller = null;
        // Destroying the screen removes the video view from the tile and clears its stream id.
        assertNull(videoOf(self));
        assertNull(video.getStreamId());
    }

    /** The video view in a member's tile; null while none shows. */
    private static FrameStubView videoOf(ViewGroup tile) {
        for (int i = 0; i < tile.getChildCount(); i++) {
            if (tile.getChildAt(i) instanceof FrameStubView) {
                return (FrameStubView) tile.getChildAt(i);
            }
        }
        return null;
    }

    /** The more panel of the screen as it shows. */
    private static View moreOf(TeleVideoConfActivity conf) {
        tap(conf, "More");
        // Tapping More shows the panel in its own window, so it is searched through that window's
        // decor view rather than the activity's.
        return ConfMorePanel.getShowing().getWindow().getDecorView();
    }

    @Test
    public void sharingTheScreenInACallAsksForTheCaptureAndARefusalIsTold() {
        TeleVideoConfActivity conf = callFromHistory();
        View more = moreOf(conf);
        assertNull("a call has no subtitles", find(more, "Subtitles"));
        tap(more, "Share screen");
        // The capture request activity is started through the application context, so it is read
        // from the application's shadow rather than the screen's.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScreenCaptureRequestActivity.class.getName(), request.getComponent().getClassName());
        ActivityController<ScreenCaptureRequestActivity> ask = Robolectric.buildActivity(ScreenCaptureRequestActivity.class, request).setup();
        // Once set up, the request activity is expected to have started the system capture prompt
        // for a result.
        ShadowActivity.IntentForResult capture = shadowOf(ask.get()).getNextStartedActivityForResult();
        assertNotNull("the system's screen capture dialog", capture);

        // Answering the prompt with RESULT_CANCELED plays the user's refusal: the request activity
        // finishes, a toast explains, and screencasting stays off.
        shadowOf(ask.get()).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(ask.get().isFinishing());
        assertEquals("Screen sharing did not start", ShadowToast.getTextOfLatestToast());
        assertFalse(conf.session.getAPI(ScreencastService.class).isScreencasting());
        // Asked again, the call asks the system again.
        tap(moreOf(conf), "Share screen");
        assertEquals(ScreenCaptureRequestActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
