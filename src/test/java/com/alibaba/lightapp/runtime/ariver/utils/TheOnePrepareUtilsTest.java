/*
 * Robolectric tests of preparing card mini app packages from app information stored earlier.
 * preload asks CardPreloadManager to preload the given app ids, captures either the map of results
 * or an error code, and polls the main looper until one of them arrives. One test stores two
 * versions of an app, creates the package dir of the newer one and expects that version to be
 * installed. The other stores a version with no package on the device and expects no install and
 * no pending cache clear.
 */
package com.alibaba.lightapp.runtime.ariver.utils;

import android.os.Looper;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.wukong.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.CardPreloadManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Preparing mini app packages for cards: stored app information, packages on the device, install. */
@RunWith(RobolectricTestRunner.class)
public class TheOnePrepareUtilsTest {

    /**
     * Returns the map from app id to whether its package was prepared, and fails the test if
     * onException was called.
     */
    private static Map<String, Boolean> preload(String... appIds) throws InterruptedException {
        AtomicReference<Map<String, Boolean>> result = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        CardPreloadManager.getInstance().preloadResources(Arrays.asList(appIds), new Callback<Map<String, Boolean>>() {
            @Override
            public void onSuccess(Map<String, Boolean> data) {
                result.set(data);
            }

            @Override
            public void onException(String code, String reason) {
                error.set(code);
            }

            @Override
            public void onProgress(Map<String, Boolean> data, int progress) {
            }
        });
        // Up to 300 rounds of idling and 10 ms sleeps, about 3 s, stopping as soon as either
        // callback has fired.
        for (int i = 0; i < 300 && result.get() == null && error.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(error.get());
        return result.get();
    }

    @Test
    public void aCardsMiniAppPackageOnTheDeviceIsInstalled() throws Exception {
        // The app server described the app earlier, and its package was downloaded then.
        TheOnePrepareUtils.saveAppInfo("{\"data\":[{\"appId\":\"5000000001\",\"version\":\"1.0.2\"},"
                + "{\"appId\":\"5000000001\",\"version\":\"1.0.1\"}]}");
        // Creating the package dir of 1.0.2 stands for a package already downloaded; mkdirs
        // returns true only if the dir did not exist yet.
        assertTrue(RVProxy.getPackageDir("5000000001", "1.0.2").mkdirs());
        CardPreloadManager.getInstance().setInstallType("5000000001", 1);

        Map<String, Boolean> prepared = preload("5000000001");
        assertEquals(Boolean.TRUE, prepared.get("5000000001"));
        // Of the two stored versions, 1.0.2 is the one with a package dir, and it is the one
        // expected as installed.
        assertEquals("1.0.2", RVProxy.get(RVResourceManager.class).getInstalledAppVersion("5000000001"));
    }

    @Test
    public void aPackageNotOnTheDeviceCannotBeFetchedOffline() throws Exception {
        TheOnePrepareUtils.saveAppInfo("{\"data\":[{\"appId\":\"5000000002\",\"version\":\"2.0.0\"}]}");
        CardPreloadManager.getInstance().setInstallType("5000000002", 1);

        Map<String, Boolean> prepared = preload("5000000002");
        // The map still holds the app id, but with FALSE, since its package is neither on the
        // device nor fetchable.
        assertEquals(Boolean.FALSE, prepared.get("5000000002"));
        assertNull(RVProxy.get(RVResourceManager.class).getInstalledAppVersion("5000000002"));
        assertFalse(TheOnePrepareUtils.hasPendingCacheClear("5000000002"));
    }
}
