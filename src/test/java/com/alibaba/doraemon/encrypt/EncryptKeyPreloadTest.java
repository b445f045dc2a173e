package com.alibaba.doraemon.encrypt;

import android.app.Application;

import com.alibaba.dingtalk.dingtalkframework.impl.GeneratedPlugins;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.dingtalk.nestwrap.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.crypto.SecretKey;

import unnamed.DensityUtils;
import unnamed.LaunchTask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The launch task that has the IM module load the device's data key while the app starts. */
@RunWith(RobolectricTestRunner.class)
public class EncryptKeyPreloadTest {
    private static final byte[] SECRET = "draft=lunch".getBytes(StandardCharsets.UTF_8);
    private static final String KEY_RECORD = "doraemon_crypto_key_1_1";

    private Application app;

    @Before
    public void setUp() throws Exception {
        FakeAndroidKeyStore.install();
        app = RuntimeEnvironment.getApplication();
        // The start of this test's app already queued a preload; let it finish first.
        drainPreloads();
    }

    private static void drainPreloads() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        DensityUtils.getExecutor("EncryptKeyPreload").start(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /** The app starts again: a new process holds no key in memory. */
    private static void newProcess() throws Exception {
        Field instance = KeyMaterialManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Runs the launch tasks the app runs at start that preload the key, as the generated index lists them. */
    private void start() throws Exception {
        ShadowLog.clear();
        for (LaunchTask task : GeneratedPlugins.launchTasks()) {
            if ("EncryptKeyPreloadTask".equals(task.getName())) {
                task.execute(new LaunchContext(app));
            }
        }
        drainPreloads();
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IMInterfaceImpl")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theStoredKeyIsInMemoryBeforeTheFirstDecryption() throws Exception {
        byte[] stored = DoraemonCrypto.getInstance(app).encrypt(SECRET, EncryptionOptions.DEFAULT);
        newProcess();
        start();
        assertTrue(logged("encrypt key preloaded"));

        // With the Keystore out of reach the data still opens: its key was loaded ahead.
        Map<String, SecretKey> keystore = new HashMap<>(FakeAndroidKeyStore.KEYS);
        FakeAndroidKeyStore.KEYS.clear();
        try {
            assertArrayEquals(SECRET, DoraemonCrypto.getInstance(app).decrypt(stored));
        } finally {
            FakeAndroidKeyStore.KEYS.putAll(keystore);
        }
    }

    @Test
    public void aDeviceThatStoredNothingEncryptedGetsNoKeyMade() throws Exception {
        MMKV.mmkvWithID("doraemon_encrypt_key_material").encode(KEY_RECORD, null);
        newProcess();
        start();

        assertTrue(logged("encrypt key not preloaded: KEY_MATERIAL_NOT_FOUND"));
        assertNull(MMKV.mmkvWithID("doraemon_encrypt_key_material").decodeBytes(KEY_RECORD, null));
        assertFalse(DoraemonCrypto.getInstance(app).isKeyStoreFallback());
    }
}
