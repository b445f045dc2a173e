/*
 * Tests the screen cast service of a blank peer-to-peer call that is created through the engine
 * singleton before each test and destroyed after it. The shared callback appends "ok" or the
 * error's description to results in the order answers come. nextRequest drains the app's queue of
 * started activities to find and set up the capture request activity. The tests cover the pending
 * state, a kept capture grant, observer notices, audio share and a call that has ended.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ScreencastService;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaptureRequestActivity;
import com.alibaba.android.mozisdk.mozi.client.screencast.ScreenCaster;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRequestScreenSharingResultModel;
import com.alibaba.android.mozisdk.utils.DDCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules of a call's screen cast: the grant, the observers, and a call that has ended. */
@RunWith(RobolectricTestRunner.class)
public class P2pScreencastServiceTest {
    private IConfSession call;
    private ScreencastService screencast;
    private final List<String> results = new ArrayList<>();
    /**
     * Answers are appended in arrival order, so tests read them by index.
     */
    private final DDCallback<Object> callback = new DDCallback<Object>() {
        @Override
        public void onSuccess(Object result) {
            results.add("ok");
        }

        @Override
        public void onFail(ErrorInfo error) {
            results.add(ErrorInfo.describe(error));
        }
    };

    @Before
    public void startCall() {
        // call is used right after this, so the test relies on onSuccess having run before
        // newBlankConf returns.
        ConfEngine.getInstance().newBlankConf(ConfType.P2P, "p2p", new DDCallback<IConfSession>() {
            @Override
            public void onSuccess(IConfSession result) {
                call = result;
            }

            @Override
            public void onFail(ErrorInfo error) {
            }
        });
        screencast = call.getAPI(ScreencastService.class);
    }

    @After
    public void endCall() {
        call.destroy();
    }

    /** The next capture request the app started (the system's own dialog is passed over). */
    private ActivityController<ScreenCaptureRequestActivity> nextRequest() {
        Intent started;
        // Each getNextStartedActivity call removes an intent; other activities are skipped, and
        // null comes back once the queue is empty.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (ScreenCaptureRequestActivity.class.getName().equals(started.getComponent().getClassName())) {
                // setup drives the activity through create, start and resume, so it starts its own
                // request for capture.
                return Robolectric.buildActivity(ScreenCaptureRequestActivity.class, started).setup();
            }
        }
        return null;
    }

    @Test
    public void aGrantIsKeptForTheNextCastUntilTheCastIsStopped() {
        screencast.startScreenCast(new ScreenCaster.CastSettings(), callback);
        // A cast waiting for the grant already counts as casting.
        assertTrue("pending", screencast.isScreencasting());
        screencast.startScreenCast(new ScreenCaster.CastSettings(), callback);
        // A second start while the first is pending fails with this message, as the first answer.
        assertTrue(results.get(0), results.get(0).contains("already in screen casting"));

        ActivityController<ScreenCaptureRequestActivity> ask = nextRequest();
        // The capture request the activity started for a result, answered next with RESULT_OK and
        // a grant intent.
        ShadowActivity.IntentForResult capture = shadowOf(ask.get()).getNextStartedActivityForResult();
        shadowOf(ask.get()).receiveResult(capture.intent, Activity.RESULT_OK, new Intent("granted"));
        // No screen capturer in this build: the cast ends and the callback is told.
        assertFalse(screencast.isScreencasting());
        assertTrue(results.get(1), results.get(1).contains("no media engine"));

        screencast.startScreenCast(new ScreenCaster.CastSettings(), callback);
        // No new request activity was started, because the grant from before was reused.
        assertNull("the kept grant is used", nextRequest());
        screencast.stopScreencast();
        screencast.startScreenCast(new ScreenCaster.CastSettings(), callback);
        // After a stop the grant is gone, so the next cast asks again.
        assertNotNull("asked again after a stop", nextRequest());
    }

    @Test
    public void observersHearOnceAndAnEndedCallCannotCast() {
        List<Boolean> heard = new ArrayList<>();
        // The same observer is added twice.
        ScreencastService.ScreencastObserver observer = heard::add;
        screencast.addScreencastObserver(observer);
        screencast.addScreencastObserver(observer);
        screencast.stopScreencast();
        // Only one notice came despite the two adds, so a repeated observer is not registered
        // twice.
        assertEquals("told of a stop even without a cast", 1, heard.size());
        assertFalse(heard.get(0));

        List<Boolean> audio = new ArrayList<>();
        screencast.addAudioShareObserver(audio::add);
        screencast.disableAudioShare();
        assertTrue("not told: the sound was never shared", audio.isEmpty());
        screencast.enableAudioShare(callback);
        // enableAudioShare answered the callback once, yet sharing stays off.
        assertEquals(1, results.size());
        assertFalse(screencast.isAudioSharing());

        List<Integer> codes = new ArrayList<>();
        screencast.requestScreenSharingV2(new DDCallback<MoziRequestScreenSharingResultModel>() {
            @Override
            public void onSuccess(MoziRequestScreenSharingResultModel result) {
                codes.add(result.code);
            }

            @Override
            public void onFail(ErrorInfo error) {
            }
        });
        // The peer-to-peer call answers the sharing request itself with code 0.
        assertEquals("a call needs no grant from a server", Integer.valueOf(0), codes.get(0));

        call.leave();
        screencast.startScreenCast(new ScreenCaster.CastSettings(), callback);
        // After leave, a start fails; its answer is the second entry because enableAudioShare gave
        // the first.
        assertTrue(results.get(1), results.get(1).contains("no p2p projection"));
    }
}
