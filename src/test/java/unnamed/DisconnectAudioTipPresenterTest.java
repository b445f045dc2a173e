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
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ServiceContributors;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.mozi.biz.diconnectaudio.DisconnectAudioService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DisconnectAudioTipPresenterTest {

    /** The meeting's disconnect-audio state as the test sets it. */
    public static class FakeDisconnectAudioService implements DisconnectAudioService {
        static boolean disconnected;
        static int recoverCalls;

        @Override
        public boolean isDisconnect() {
            return disconnected;
        }

        @Override
        public void recoverAudio(Context context) {
            recoverCalls++;
            disconnected = false;
        }
    }

    private final ServiceContributors.ServiceContributor contributor = new ServiceContributors.ServiceContributor() {
        @Override
        public List<ServiceContributors.Registry> createRegistries(IConfSession session) {
            return Collections.singletonList(new ServiceContributors.Registry(DisconnectAudioService.class,
                    FakeDisconnectAudioService.class));
        }
    };

    private IConfSession session;
    private View anchor;

    @Before
    public void setUp() {
        FakeDisconnectAudioService.disconnected = false;
        FakeDisconnectAudioService.recoverCalls = 0;
        ServiceContributors.addContributor(contributor);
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        ServiceContributors.removeContributor(contributor);
        if (session != null) {
            session.destroy();
        }
    }

    private PopupWindow showTip(DisconnectAudioTipPresenter presenter) {
        presenter.show();
        anchor.getViewTreeObserver().dispatchOnPreDraw();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void whileAudioIsDisconnectedTheTipShowsAndATapReconnects() {
        FakeDisconnectAudioService.disconnected = true;
        DisconnectAudioTipPresenter presenter = new DisconnectAudioTipPresenter();
        presenter.create(session, anchor);

        PopupWindow popup = showTip(presenter);
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        TextView tip = (TextView) popup.getContentView();
        assertEquals(anchor.getContext().getString(R.string.dt_conf_disconnect_audio_tips), tip.getText().toString());

        tip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertEquals(1, FakeDisconnectAudioService.recoverCalls);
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
        FakeDisconnectAudioService.disconnected = true;
        DisconnectAudioTipPresenter first = new DisconnectAudioTipPresenter();
        first.create(session, anchor);
        PopupWindow shown = showTip(first);
        first.dismiss(true);
        assertFalse(shown.isShowing());

        DisconnectAudioTipPresenter again = new DisconnectAudioTipPresenter();
        again.create(session, anchor);
        PopupWindow latest = showTip(again);
        assertFalse(latest.isShowing());
    }
}
