/*
 * Tests the delegate that the link engine asks for a token, registration headers, the registration
 * model and the server's registration info. It is backed by a stub extension and a stub service
 * that both append each callback to one shared list. Each test installs the stub service through
 * the manager singleton, and the @After method clears it again so no service carries over to the
 * next test. The token and connected fields let a test change the stubs' answers partway through.
 */
package unnamed;

import android.content.Context;

import com.dingtalk.gaea.jni.GaeaRegAuthInfo;
import com.dingtalk.gaea.jni.GaeaRegRpcModel;
import com.laiwang.protocol.android.Extension;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The long link's token and registration, as the link engine asks the delegate for them. */
@RunWith(RobolectricTestRunner.class)
public class LwpTokenDelegateTest {
    /**
     * Ordered log of every callback from both stubs; tests compare it whole, so both order and
     * repeats matter.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Null until a test sets it; token() reads it on each call, so a change is seen by the
     * delegate at once.
     */
    private String token;
    private boolean connected;

    /** The app's side of the link: the signed-in user's token and registration data. */
    private final Extension extension = new Extension() {
        @Override
        public String token() {
            return token;
        }

        @Override
        public void tokenRequired() {
            heard.add("tokenRequired");
        }

        @Override
        public void tokenCheckRequired() {
            heard.add("tokenCheckRequired");
        }

        @Override
        public void tokenInvalid() {
            heard.add("tokenInvalid");
        }

        @Override
        public Map<String, String> authHeaders() {
            Map<String, String> headers = new HashMap<>();
            headers.put("ua", "app/1.0");
            // An entry with an empty value, used to show that regHeaders leaves such entries out.
            headers.put("empty", "");
            return headers;
        }

        @Override
        public byte[] authSyncContext() {
            // Two-byte context that the first registration model must carry unchanged as
            // syncContext.
            return new byte[]{1, 2};
        }

        @Override
        public Map<String, String> extras() {
            return new HashMap<>();
        }

        @Override
        public int xpnFlag() {
            // The test expects this number as the string "3" under "xpnFlag" in the model's extra
            // map.
            return 3;
        }

        @Override
        public String getRegOpenId() {
            // Matches the regUid of the registration info in the first test.
            return "42";
        }

        @Override
        public void tokenAuthResult(AuthResult result) {
            // The result is logged through string concatenation, so after notifyAuthSucceeded the
            // log shows "auth OK".
            heard.add("auth " + result);
        }
    };

    private final LwpServiceManager.LwpService service = new LwpServiceManager.LwpService() {
        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public void notifyAccountRequired() {
            heard.add("accountRequired");
        }

        @Override
        public void disconnect(int type) {
            // The type is logged, so tokenRefresh(true) on a connected link shows up as
            // "disconnect 1".
            heard.add("disconnect " + type);
        }
    };

    @After
    public void noService() {
        // Resets the singleton's service, because each test sets it up on its own.
        LwpServiceManager.getInstance().setService(null);
    }

    @Test
    public void aRegistrationSendsBackTheCookieTheServerGaveAndAMissingTokenIsAskedFor() {
        LwpServiceManager.getInstance().setService(service);
        // The second argument maps a type to cached headers; here it returns a new empty map for
        // any type.
        LwpTokenDelegate delegate = new LwpTokenDelegate(extension, type -> new HashMap<>());

        // No token yet: the app is asked for one (a checked one when forced) and the service for an account.
        assertNull(delegate.token(true));
        assertEquals(List.of("tokenCheckRequired", "accountRequired"), heard);
        token = "t-1";
        // Once the app has a token, the delegate returns it as it is.
        assertEquals("t-1", delegate.token(false));

        Map<String, String> headers = delegate.regHeaders();
        assertEquals("app/1.0", headers.get("ua"));
        assertFalse(headers.containsKey("empty"));
        // "app-stat" is not among the extension's headers, so the delegate adds it with "0".
        assertEquals("0", headers.get("app-stat"));

        GaeaRegRpcModel first = delegate.regModelGet();
        assertArrayEquals(new byte[]{1, 2}, first.syncContext);
        assertEquals("3", first.extra.get("xpnFlag"));
        // No registration info has arrived yet, so the model has no cookie.
        assertNull(first.cookie);

        GaeaRegAuthInfo info = new GaeaRegAuthInfo();
        info.regUid = "42";
        info.cookie = "c-1";
        info.unitName = "unit-a";
        // One minute ahead of the local clock: the stored offset must exceed 50_000 ms, which
        // leaves 10 s for the test's own run time.
        info.timestamp = System.currentTimeMillis() + 60_000;
        delegate.regInfoUpdate(info);
        assertEquals("42", LwpEnv.getUid());
        assertEquals("unit-a", LwpEnv.getString("unit_name"));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("lwp_reg_info", Context.MODE_PRIVATE)
                .getLong("server_time_offset", 0) > 50_000);
        // A model built after the registration info carries the server's cookie.
        assertEquals("c-1", delegate.regModelGet().cookie);
    }

    @Test
    public void aTokenRefreshDropsTheConnectionOnceUntilTheLinkIsAuthedAgain() {
        LwpServiceManager.getInstance().setService(service);
        LwpTokenDelegate delegate = new LwpTokenDelegate(extension, null);
        // The link is not connected, so a refresh neither disconnects nor tells the extension
        // anything.
        delegate.tokenRefresh(true);
        assertTrue(heard.isEmpty());

        connected = true;
        delegate.tokenRefresh(true);
        delegate.tokenRefresh(true);
        // Two refreshes on a connected link disconnect only once.
        assertEquals(List.of("disconnect 1"), heard);
        // Reports OK to the extension and allows the next refresh to disconnect again.
        delegate.notifyAuthSucceeded();
        delegate.tokenRefresh(true);
        // Without the flag, the refresh tells the extension the token is invalid instead of
        // dropping the link.
        delegate.tokenRefresh(false);
        assertEquals(List.of("disconnect 1", "auth OK", "disconnect 1", "tokenInvalid"), heard);
    }

    @Test
    public void aCachedHeaderWithAnOldDeviceIdGetsThisDevicesAndNoProviderGivesNone() {
        Map<String, String> cached = new HashMap<>();
        cached.put("did", "old-device");
        LwpTokenDelegate delegate = new LwpTokenDelegate(extension, type -> cached);
        // The returned header has this device's id in place of the cached one, while the
        // provider's own map keeps "old-device".
        assertEquals(LwpEnv.getDeviceId(), delegate.cacheHeader(1).get("did"));
        assertEquals("old-device", cached.get("did"));
        // With no provider there is no cached header at all.
        assertNull(new LwpTokenDelegate(extension, null).cacheHeader(1));

        // A server time is only taken from a registration whose model was just built.
        GaeaRegAuthInfo info = new GaeaRegAuthInfo();
        info.timestamp = System.currentTimeMillis() + 60_000;
        delegate.regInfoUpdate(info);
        // The key is absent, not merely zero.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("lwp_reg_info", Context.MODE_PRIVATE)
                .contains("server_time_offset"));
    }
}
