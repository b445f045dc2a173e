/*
 * Runs H5CacheBlankSelfHealCoordinator against a fake web page, Page, which runs UI work at once,
 * keeps delayed work in a list, and records cache mode and loads. The open helper builds a gate
 * and passes it to H5CacheBlankSelfHealBootstrap.create together with a factory for the
 * coordinator. It then starts the coordinator and reports the URL and a navigation to it. Each
 * test then feeds a 404 on a hashed script and a blank signal, and reads the Page fields and the
 * last committed report. Both remote switches are turned on before each test; the last test turns
 * detection off again.
 */
package com.alibaba.lightapp.runtime.webview.recovery;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A page that stays blank after a hashed script answered 404 is reloaded once without the cache,
 * when the remote switches allow it.
 */
@RunWith(RobolectricTestRunner.class)
public class H5CacheBlankSelfHealCoordinatorTest {
    private static final String PAGE = "https://h5.example.com/app/index.html";
    private static final String SCRIPT = "https://h5.example.com/app/main.3f2a9c.js";

    private final List<Map<String, String>> reports = new ArrayList<>();
    /**
     * Both commit overloads append the field map to reports, so a test reads the last entry to see
     * the latest phase and result; the elapsed time is ignored.
     */
    private final H5CacheBlankReporter reporter = new H5CacheBlankReporter(new H5CacheBlankReporter.Sink() {
        @Override
        public void commit(Map<String, String> fields) {
            reports.add(fields);
        }

        @Override
        public void commit(Map<String, String> fields, long cumulativeElapsedMs) {
            reports.add(fields);
        }
    });

    /** The web page side: runs posted work at once and records what the coordinator does. */
    static final class Page implements H5CacheBlankSelfHealCoordinator.Host {
        String currentUrl;
        /**
         * Starts at -1 so the test can see that the coordinator puts this value back after the
         * reload.
         */
        int cacheMode = -1;
        String loadedUrl;
        Map<String, String> loadHeaders;
        boolean stopped;
        /**
         * postDelayed only collects the action and removeCallbacks drops it. Nothing in the list
         * runs unless a test runs it, so delayed work never fires here.
         */
        final List<Runnable> delayed = new ArrayList<>();

        Page(String url) {
            currentUrl = url;
        }

        @Override public void runOnUiThread(Runnable action) { action.run(); }
        @Override public void postToUiThread(Runnable action) { action.run(); }
        /**
         * A fixed clock, so any time-based step sees no time pass.
         */
        @Override public long nowMs() { return 1_000L; }
        @Override public H5CacheBlankClassifier.DeviceState getEnvironment() {
            return new H5CacheBlankClassifier.DeviceState(true, true, true, false);
        }
        /**
         * Access checks answer true at once. prepareReplayAccess hands back a Runnable that
         * answers true only when it is run.
         */
        @Override public void checkReplayAccess(String documentId, H5CacheBlankSelfHealCoordinator.AccessCallback callback) {
            callback.onResult(true);
        }
        @Override public Runnable prepareReplayAccess(String documentId, H5CacheBlankSelfHealCoordinator.AccessCallback callback) {
            return () -> callback.onResult(true);
        }
        @Override public void onCoordinatorStopped(long requestId) { stopped = true; }
        @Override public void evaluateResourceRefreshScript(String script, H5CacheBlankResourceRefresh.ValueCallback callback) {
            // The refresh script always evaluates to an empty JSON string.
            callback.onValue("\"\"");
        }
        @Override public boolean isResourceRefreshCurrent(String documentId) { return true; }
        @Override public int getCacheMode() { return cacheMode; }
        /**
         * The no-cache mode is 2, the value the first test expects in cacheMode once the reload
         * starts.
         */
        @Override public int getNoCacheMode() { return 2; }
        @Override public void setCacheMode(int mode) { cacheMode = mode; }
        /**
         * Only the URL the Page was built with counts as the current document.
         */
        @Override public boolean isCurrentDocument(String url) { return url.equals(currentUrl); }
        @Override public void loadUrl(String url, Map<String, String> headers) {
            loadedUrl = url;
            loadHeaders = headers;
        }
        @Override public void postDelayed(Runnable action, long delayMillis) { delayed.add(action); }
        @Override public void removeCallbacks(Runnable action) { delayed.remove(action); }
    }

    @Before
    public void turnSwitchesOn() {
        GaeaConfigInterface config = GaeaConfigInterface.getInstance();
        // Turns both switches on before each test; the last test shows that with detection off no
        // coordinator is made.
        config.updateSwitch("lightapp", "ga_8510x_h5_cache_blank_detect_v2_android", true, null);
        config.updateSwitch("lightapp", "ga_8510x_h5_cache_blank_recovery_v2_android", true, null);
    }

    private H5CacheBlankSelfHealCoordinator open(Page page, String url) {
        H5CacheBlankSelfHealGate gate = new H5CacheBlankSelfHealGate();
        // create passes the gate's decision to the factory. The factory builds the coordinator
        // with the number 7, the URL, a cache directory, the gate, that decision, the fake page,
        // the reporter, and a limiter factory whose limiters have a fixed clock and a null store.
        H5CacheBlankSelfHealBootstrap.Result<H5CacheBlankSelfHealCoordinator> created =
                H5CacheBlankSelfHealBootstrap.create(gate, decision -> H5CacheBlankSelfHealCoordinator.create(
                        7L, url, "/data/webcache", gate, decision, page, reporter,
                        scope -> new H5CacheBlankLimiter(() -> 1_000L, null)));
        H5CacheBlankSelfHealCoordinator coordinator = created.getValue();
        // start must succeed before events are fed. The URL is then observed and navigated to, so
        // the Page treats it as the current document.
        assertTrue(coordinator.start());
        coordinator.onUrlObserved(url, true);
        coordinator.onNavigate(url);
        return coordinator;
    }

    @Test
    public void aBlankPageAfterAMissingScriptIsReloadedWithoutTheCache() {
        Page page = new Page(PAGE);
        H5CacheBlankSelfHealCoordinator coordinator = open(page, PAGE);
        // A GET of a hashed script that answered 404 is the resource error that is reported later
        // as MATCHED_RESOURCE_ERROR.
        coordinator.onResourceRecorded(SCRIPT, "GET", 404, false);
        coordinator.onBlank(6);

        assertEquals(PAGE, page.loadedUrl);
        // The reload goes to the same page URL with a Cache-Control header that forbids any cached
        // copy, and the cache mode is switched to the no-cache mode 2 for it.
        assertEquals("no-cache, no-store, max-age=0", page.loadHeaders.get("Cache-Control"));
        assertEquals(2, page.cacheMode);
        assertTrue(coordinator.isRecovering());
        Map<String, String> last = reports.get(reports.size() - 1);
        assertEquals("recover", last.get("phase"));
        assertEquals("started", last.get("result"));
        assertEquals("MATCHED_RESOURCE_ERROR", last.get("classifierReason"));

        // The reloaded page arrives: the original cache mode is back.
        coordinator.onNavigate(PAGE);
        // Navigating to the page again counts as the reloaded page arriving, and the cache mode
        // goes back to -1.
        assertEquals(-1, page.cacheMode);
    }

    @Test
    public void aPageWithATokenInItsAddressIsNeverReloaded() {
        // With a token in the query, the same 404 and blank signals lead to no load. The last
        // report is a verify with not_attempted and UNSAFE_ROOT_URL.
        String url = PAGE + "?token=secret";
        Page page = new Page(url);
        H5CacheBlankSelfHealCoordinator coordinator = open(page, url);
        coordinator.onResourceRecorded(SCRIPT, "GET", 404, false);
        coordinator.onBlank(6);

        assertNull(page.loadedUrl);
        Map<String, String> last = reports.get(reports.size() - 1);
        assertEquals("verify", last.get("phase"));
        assertEquals("not_attempted", last.get("result"));
        assertEquals("UNSAFE_ROOT_URL", last.get("classifierReason"));
    }

    @Test
    public void withTheDetectSwitchOffNoCoordinatorIsMade() {
        GaeaConfigInterface.getInstance().updateSwitch("lightapp", "ga_8510x_h5_cache_blank_detect_v2_android", false, null);
        H5CacheBlankSelfHealGate gate = new H5CacheBlankSelfHealGate();
        assertEquals(H5CacheBlankSelfHealGate.Mode.OFF, gate.currentDecision().getMode());
        // With detection off, the gate's decision is OFF and create returns null even though the
        // factory would return an object.
        assertNull(H5CacheBlankSelfHealBootstrap.create(gate, decision -> new Object()));
    }
}
