/*
 * Exercises H5CacheBlankLimiter through a clock the test owns: the now field is read by the lambda
 * on each call, so advancing it moves time for the limiter. One test runs without a store to check
 * the per-host window and breaker. The other shares a SharedPreferences-backed store between
 * limiters, to show that a recorded failure is seen by a new limiter and that unreadable stored
 * data blocks every key.
 */
package com.alibaba.lightapp.runtime.webview.recovery;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The quota of blank-page reloads: per host, per page after failures, and kept across starts. */
@RunWith(RobolectricTestRunner.class)
public class H5CacheBlankLimiterTest {
    private static final String PAGE = "0123456789abcdef";
    private static final String HOST = "fedcba9876543210";
    private long now = 10_000_000L;

    private H5CacheBlankLimiter limiter(H5CacheBlankLimiter.Store store) {
        // The clock reads the field, not a copy, so later changes to now are seen by limiters
        // already built.
        return new H5CacheBlankLimiter(() -> now, store);
    }

    @Test
    public void aHostGetsThreeReloadsInTenMinutesThenItsBreakerOpens() {
        H5CacheBlankLimiter limiter = limiter(null);
        for (int i = 0; i < 3; i++) {
            assertTrue(limiter.tryAcquire(PAGE, HOST).isAllowed());
            now += 60_000L;
        }
        // Worked timeline: grants come at 0, 1 and 2 minutes. The fourth ask, at 3 minutes, is
        // still inside the window, so it fails with HOST_WINDOW_LIMIT. The next ask at the same
        // instant meets HOST_CIRCUIT_OPEN.
        assertEquals(H5CacheBlankLimiter.Reason.HOST_WINDOW_LIMIT, limiter.tryAcquire(PAGE, HOST).getReason());
        assertEquals(H5CacheBlankLimiter.Reason.HOST_CIRCUIT_OPEN, limiter.tryAcquire(PAGE, HOST).getReason());
        // After 31 more minutes the breaker no longer blocks and the earlier grants are out of the
        // window, so a reload is allowed again.
        now += 31 * 60_000L;
        assertTrue(limiter.tryAcquire(PAGE, HOST).isAllowed());
        // A key not in the form of PAGE is refused with INVALID_KEY.
        assertEquals(H5CacheBlankLimiter.Reason.INVALID_KEY, limiter.tryAcquire("not-a-key", HOST).getReason());
    }

    @Test
    public void aFailedReloadBacksThePageOffAndTheLedgerSurvivesARestart() {
        H5CacheBlankSharedPreferencesStore store =
                new H5CacheBlankSharedPreferencesStore(RuntimeEnvironment.getApplication());
        limiter(store).recordFailure(PAGE, HOST);

        H5CacheBlankLimiter restarted = limiter(store);
        // The failure was written through store, so a limiter rebuilt over it still sees the
        // failure. At the same instant the page is in backoff; two minutes later it is allowed.
        assertEquals(H5CacheBlankLimiter.Reason.PAGE_FAILURE_BACKOFF, restarted.tryAcquire(PAGE, HOST).getReason());
        now += 2 * 60_000L;
        assertTrue(restarted.tryAcquire(PAGE, HOST).isAllowed());

        // Unparseable data in the store makes the next limiter refuse even an unrelated page and
        // host with GLOBAL_CIRCUIT_OPEN.
        store.write("garbage");
        assertEquals(H5CacheBlankLimiter.Reason.GLOBAL_CIRCUIT_OPEN,
                limiter(store).tryAcquire("00000000aaaaaaaa", "11111111bbbbbbbb").getReason());
    }
}
