/*
 * Checks FullScreenBackHelper on a blank video conference session made in setUp. When the local
 * member's node is focused in both LocalFocusManager and FocusManager and the view is full screen,
 * isFocusTracked is true. doBack then clears both focuses and passes true to the toggle callback,
 * but only after the main looper runs. With nothing focused, or with a null session, doBack never
 * calls the callback.
 */
package unnamed;

import android.os.Looper;

import com.alibaba.android.moziapp.extra.FocusManager;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.MemberNode;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.mozi.manager.LocalFocusManager;
import com.alibaba.android.teleconf.mozi.manager.MCSViewState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FullScreenBackHelperTest {
    private IConfSession session;

    @Before
    public void setUp() {
        ConfEngine.getInstance().newBlankConf(ConfType.VideoConf, "test", new DDCallback<IConfSession>() {
            @Override
            public void onSuccess(IConfSession result) {
                session = result;
            }

            @Override
            public void onFail(ErrorInfo error) {
            }
        });
    }

    @After
    public void tearDown() {
        session.destroy();
    }

    @Test
    public void backFromAFocusedMemberClearsTheFocusAndRestoresFullScreenOnThePage() {
        MemberNode node = new MemberNode(session.getSelf());
        // The same node is focused through both managers, and doBack is expected to clear each of
        // them.
        LocalFocusManager.getInstance(session).focusMemberNode(node, "tap");
        FocusManager.getInstance(session).setFocus(node);
        MCSViewState.of(session).setFullScreen(true);
        // The result is dropped, so this call is made only for its effect on the session before
        // doBack runs.
        BaseConfManager.getManager(session, AdapterV3.class);
        List<Boolean> toggles = new ArrayList<>();

        assertTrue(FullScreenBackHelper.isFocusTracked(session));
        // toggles::add is the callback; it must stay empty until the looper is drained, which
        // shows doBack posts the full-screen change instead of making it at once.
        FullScreenBackHelper.doBack(session, toggles::add);
        assertTrue(toggles.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, toggles.size());
        assertTrue(toggles.get(0));
        assertNull(LocalFocusManager.getInstance(session).getFocusedNode());
        assertNull(FocusManager.getInstance(session).getFocus());
    }

    @Test
    public void withNothingFocusedBackDoesNothing() {
        List<Boolean> toggles = new ArrayList<>();
        FullScreenBackHelper.doBack(session, toggles::add);
        // A null session is accepted and does nothing rather than throwing.
        FullScreenBackHelper.doBack(null, toggles::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toggles.isEmpty());
    }
}
