/*
 * Checks the tip shown while a conference member's audio is disconnected. Each test builds a blank
 * video conference session and an activity holding a 100x100 anchor view, then creates a
 * DisconnectAudioTipPresenter on them. showTip runs the presenter's show, fires a pre-draw pass,
 * drains the main looper and returns the last popup Robolectric saw. The tests cover three cases:
 * the tip's text, and a tap that closes it and leaves the disconnect service reporting no
 * disconnect; no tip while audio stays connected; and a second presenter on the same session
 * showing nothing once the first tip was dismissed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.mozi.biz.diconnectaudio.DisconnectAudioService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DisconnectAudioTipPresenterTest {

    private IConfSession session;
    private View anchor;

    @Before
    public void setUp() {
        // newBlankConf reports through a callback, and the tests read session right after setUp,
        // so they need onSuccess to have run before this call returns; onFail leaves session null.
        ConfEngine.getInstance().newBlankConf(ConfType.VideoConf, "test", new DDCallback<IConfSession>() {
            @Override
            public void onSuccess(IConfSession result) {
                session = result;
            }

            @Override
            public void onFail(ErrorInfo error) {
            }
        });
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        anchor = new View(activity);
        root.addView(anchor, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        // Runs every task queued on the main looper so far, so none of setUp's work is still
        // pending when a test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // session stays null if newBlankConf failed, so destroy is only called on a session that
        // was made.
        if (session != null) {
            session.destroy();
        }
    }

    /** The meeting moved this client's audio elsewhere. */
    private void disconnectAudio() {
        // Marks the local member's audio as disconnected with a server cause; tests call this
        // before create so the presenter sees the state from the start.
        session.getSelf().setAudioDisconnected(true, ConfMember.StateCause.Server);
    }

    private PopupWindow showTip(DisconnectAudioTipPresenter presenter) {
        presenter.show();
        // The anchor's pre-draw listeners are fired and the main looper is drained before the
        // popup is read, so any work show hands to either has run.
        anchor.getViewTreeObserver().dispatchOnPreDraw();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestPopupWindow is null when no popup was shown in this test, which
        // withAudioConnectedNoTipShows relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void whileAudioIsDisconnectedTheTipShowsAndATapReconnects() {
        disconnectAudio();
        DisconnectAudioTipPresenter presenter = new DisconnectAudioTipPresenter();
        presenter.create(session, anchor);

        PopupWindow popup = showTip(presenter);
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        TextView tip = (TextView) popup.getContentView();
        assertEquals(anchor.getContext().getString(R.string.dt_conf_disconnect_audio_tips), tip.getText().toString());

        // A tap must close the popup and also leave the session's DisconnectAudioService reporting
        // isDisconnect false, checked after the looper runs any posted work.
        tip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertFalse(session.getAPI(DisconnectAudioService.class).isDisconnect());
    }

    @Test
    public void withAudioConnectedNoTipShows() {
        DisconnectAudioTipPresenter presenter = new DisconnectAudioTipPresenter();
        presenter.create(session, anchor);
        assertNull(showTip(presenter));
    }

    @Test
    public void theTipShowsOnceInAMeeting() {
        disconnectAudio();
        DisconnectAudioTipPresenter first = new DisconnectAudioTipPresenter();
        first.create(session, anchor);
        PopupWindow shown = showTip(first);
        // dismiss(true) closes the first tip before a second presenter is made on the same
        // session.
        first.dismiss(true);
        assertFalse(shown.isShowing());

        DisconnectAudioTipPresenter again = new DisconnectAudioTipPresenter();
        again.create(session, anchor);
        PopupWindow latest = showTip(again);
        // If the second presenter shows nothing, latest is still the first tip's closed popup;
        // either way no popup may be showing.
        assertFalse(latest.isShowing());
    }
}
