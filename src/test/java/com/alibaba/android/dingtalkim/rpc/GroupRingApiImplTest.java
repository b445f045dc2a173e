/*
 * Tests setGroupRing and listRing on the GroupRingApiImpl singleton through a Recorder that logs
 * each callback as "data:" or "error:" plus its code. Calls with usable arguments reach the
 * service and, with the offline test setup, fail with ServiceLocator2's error code once the main
 * looper runs. An empty conversation id fails before any looper work. Each expected list has one
 * entry, so a duplicate or extra callback also fails the test.
 */
package com.alibaba.android.dingtalkim.rpc;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceLocator2;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GroupRingApiImplTest {

    /** Records what the listener heard, as "data:x" or "error:code". */
    private static final class Recorder<T> implements ApiEventListener<T> {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onDataReceived(T data) {
            // Data is logged through string concatenation, so a null payload would appear as
            // "data:null" instead of throwing.
            heard.add("data:" + data);
        }

        @Override
        public void onException(String code, String reason) {
            heard.add("error:" + code);
        }

        @Override
        public void onProgress(Object data, int progress) {
        }
    }

    @Test
    public void settingARingReachesTheServiceWhichAnswersOffline() {
        Recorder<Void> listener = new Recorder<>();

        // Both the conversation id and the ring id are non-empty, so the call passes its argument
        // checks and goes to the service.
        GroupRingApiImpl.getInstance().setGroupRing("cid-1", "ring-7", listener);
        // The service's offline answer arrives only once the main looper is idled.
        ShadowLooper.idleMainLooper();

        List<String> expected = new ArrayList<>();
        expected.add("error:" + ServiceLocator2.ERROR_CODE);
        assertEquals(expected, listener.heard);
    }

    @Test
    public void settingARingWithoutAConversationFailsAtOnce() {
        Recorder<Void> listener = new Recorder<>();

        // An empty conversation id is refused at once: without any idling, the listener already
        // holds "error:404".
        GroupRingApiImpl.getInstance().setGroupRing("", "ring-7", listener);

        List<String> expected = new ArrayList<>();
        expected.add("error:404");
        assertEquals(expected, listener.heard);
    }

    @Test
    public void listingRingsAnswersOfflineThroughTheListener() {
        Recorder<String> listener = new Recorder<>();

        // listRing takes no arguments, so its only path is the service, which answers with the
        // offline error code.
        GroupRingApiImpl.getInstance().listRing(listener);
        ShadowLooper.idleMainLooper();

        List<String> expected = new ArrayList<>();
        expected.add("error:" + ServiceLocator2.ERROR_CODE);
        assertEquals(expected, listener.heard);
    }
}
