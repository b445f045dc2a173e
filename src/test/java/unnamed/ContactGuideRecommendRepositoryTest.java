/*
 * Checks the repository's cache of invite suggestions, keyed by organization id. Converting a
 * response through RecommendResponseCallback stores the result, so a later load for the same id
 * answers from the cache with the same object and no error. When a load for an id with nothing
 * cached fails, the listener should get exactly one error and nothing should be stored. The
 * repository is a shared INSTANCE, so the two tests use different ids, 7 and 8.
 */
package unnamed;

import android.os.Looper;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.models.ContactGuideInviteRecommendResponseObject;
import com.alibaba.android.dingtalkim.models.idl.ContactGuideInviteRecommendResponseModel;
import com.alibaba.android.dingtalkim.models.idl.OrgCreatedGuideInviterModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The invite suggestions of an organization: kept once received, asked again only when missing. */
@RunWith(RobolectricTestRunner.class)
public class ContactGuideRecommendRepositoryTest {

    /**
     * Records each data callback and each error code in arrival order and ignores progress.
     */
    private static final class Recorder implements ApiEventListener<ContactGuideInviteRecommendResponseObject> {
        final List<ContactGuideInviteRecommendResponseObject> received = new ArrayList<>();
        final List<String> errors = new ArrayList<>();

        @Override
        public void onDataReceived(ContactGuideInviteRecommendResponseObject data) {
            received.add(data);
        }

        @Override
        public void onException(String code, String reason) {
            errors.add(code);
        }

        @Override
        public void onProgress(Object data, int progress) {
        }
    }

    @Test
    public void receivedSuggestionsAreKeptAndAnsweredWithoutAskingAgain() {
        OrgCreatedGuideInviterModel inviter = new OrgCreatedGuideInviterModel();
        inviter.uid = 42L;
        inviter.nick = "Lin";
        ContactGuideInviteRecommendResponseModel model = new ContactGuideInviteRecommendResponseModel();
        model.inviteRecommendList = Collections.singletonList(inviter);
        Recorder first = new Recorder();

        // convertDo is called directly rather than through a request. For id 7 it is expected both
        // to return the converted object and to put it in the repository cache.
        ContactGuideInviteRecommendResponseObject converted = new RecommendResponseCallback(first, 7L).convertDo(model);
        Recorder second = new Recorder();
        // The load for the same id 7 is answered from the cache synchronously. No looper idle is
        // needed, and the listener receives the very same instance.
        ContactGuideRecommendRepository.INSTANCE.loadRecommend(7L, second);

        assertEquals("Lin", converted.inviteRecommendList.get(0).nick);
        assertEquals(1, second.received.size());
        assertSame(converted, second.received.get(0));
        assertTrue(second.errors.isEmpty());
    }

    @Test
    public void withoutANetworkTheErrorIsToldAndNothingIsKept() {
        Recorder listener = new Recorder();

        ContactGuideRecommendRepository.INSTANCE.loadRecommend(8L, listener);
        // Idling the main looper lets the failed request's error reach the listener before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, listener.errors.size());
        assertTrue(listener.received.isEmpty());
        // A failure must leave no entry under 8, so a later load for that id asks again.
        assertFalse(ContactGuideRecommendRepository.INSTANCE.getContactGuideCache().containsKey(8L));
    }
}
