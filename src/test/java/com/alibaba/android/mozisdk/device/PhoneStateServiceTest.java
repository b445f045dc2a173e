/*
 * Tests the phone-state service of a blank video conference session. setUp creates the session
 * through ConfEngine, relying on its callback running before newBlankConf returns, and tearDown
 * destroys it. One test checks that a session has a single service, then sends screen-on and
 * screen-off broadcasts: the camera stays open on screen on and closes on screen off. The other
 * test checks that a session gives no service after leave.
 */
package com.alibaba.android.mozisdk.device;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ErrorInfo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneStateServiceTest {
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
        if (session != null) {
            session.destroy();
        }
    }

    @Test
    public void theSessionWatchesTheScreenAndClosesTheCameraWhenItGoesOff() {
        PhoneStateService service = session.getAPI(PhoneStateService.class);
        assertNotNull(service);
        assertSame(service, session.getAPI(PhoneStateService.class));
        // The camera is opened first so that the screen-off broadcast has something to close.
        session.toggleCamera(true);
        assertTrue(session.isCameraOpen());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // The broadcast reaches its receiver only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(session.isCameraOpen());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(session.isCameraOpen());
        assertFalse(service.isPstnActive());
    }

    @Test
    public void anEndedSessionOffersNoPhoneWatch() {
        // leave alone is enough for getAPI to stop returning the service; tearDown still destroys
        // the session afterwards.
        session.leave();
        assertNull(session.getAPI(PhoneStateService.class));
    }
}
