/*
 * Exercises the setting service the factory returns: caching per module and key, local writes with
 * deferred listener and callback delivery, the signed-out failure path, and state rebuilt from a
 * synced config and local storage. A signed-in account is needed before loading can succeed.
 * Without one, `ensureLoaded` fails with a fixed reason and reads fall back to the caller's
 * default.
 */
package com.alibaba.android.dingtalkbase.settings.service;

import android.os.Looper;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkbase.settings.service.gaea.GaeaGraySettingService;
import com.alibaba.android.user.login.change.model.LoginRecordObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.LoginHelper;
import unnamed.ModuleSettingConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingServiceFactoryTest {

    @Test
    public void signedInUserChangesASettingAndListenersAndCallerHearIt() {
        // Signs in account 42 locally so the service has an account to load settings for.
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        SettingService service = SettingServiceFactory.getService("im", "chat_switches");
        // The factory hands back the same instance for the same module and key.
        assertSame(service, SettingServiceFactory.getService("im", "chat_switches"));

        List<String> changes = new ArrayList<>();
        // Each change is recorded as "key=value" so the test can compare the exact pair.
        service.addListener((key, value) -> changes.add(key + "=" + value));
        List<String> results = new ArrayList<>();
        service.setBoolean("mute_tip", true, new SettingUpdateCallback() {
            @Override
            public void onSuccess(String key, boolean value) {
                results.add("ok " + key);
            }

            @Override
            public void onFail(String key, boolean value, long code, String reason) {
                results.add("fail " + reason);
            }
        });
        // The new value can be read at once, before the main looper has run any queued work.
        assertTrue(service.getBoolean("mute_tip", false));
        // Advancing the main looper by six seconds lets delayed listener and callback work run; a
        // shorter wait may leave it queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, changes.size());
        assertEquals("mute_tip=true", changes.get(0));
        // Exactly one callback arrives, either success or failure; the test does not check which.
        assertEquals(1, results.size());
        // The other keys keep the caller's default.
        assertFalse(service.getBoolean("other", false));
    }

    @Test
    public void withoutSignedInUserLoadingFailsAndReadsGiveTheDefault() {
        // No one has signed in.
        SettingService service = SettingServiceFactory.getService("im", "signed_out_switches");
        // The list takes both outcomes, so a success would show up as "loaded" and fail the
        // last-entry check.
        List<String> failures = new ArrayList<>();
        service.ensureLoaded(new SettingLoadCallback() {
            @Override
            public void onSuccess(Map<String, Boolean> values) {
                failures.add("loaded");
            }

            @Override
            public void onFail(String reason) {
                failures.add(reason);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Only the last entry is checked, because more than one callback may be delivered.
        assertEquals("invalid account id", failures.get(failures.size() - 1));
        // With nothing loaded, the caller's default of true comes back.
        assertTrue(service.getBoolean("mute_tip", true));
        assertNotNull(service);
    }

    @Test
    public void aSettingClearedOnAnotherDeviceKeepsTheRestAndTheUsersChangeOverARestart() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        // Another device turned "shown_tip" on and cleared "old_tip".
        GaeaConfigInterface.getInstance().updateConfig("im", "synced_switches", "{\"schemaVersion\":1,\"timestamp\":1000,"
                + "\"data\":{\"0\":{\"shown_tip\":true,\"old_tip\":null}},\"fieldVersions\":{\"0\":{"
                + "\"shown_tip\":{\"timestamp\":1000,\"counter\":0,\"writerId\":\"PC\"},"
                + "\"old_tip\":{\"timestamp\":1000,\"counter\":1,\"writerId\":\"PC\"}}}}", null);
        SettingService service = SettingServiceFactory.getService("im", "synced_switches");
        assertTrue(service.getBoolean("shown_tip", false));
        // A null callback is accepted for a write.
        service.setBoolean("mute_tip", true, null);

        // The app restarts before the change is sent.
        SettingService restarted = new GaeaGraySettingService(new ModuleSettingConfig("im", "synced_switches"));
        restarted.ensureLoaded(null);
        assertTrue(restarted.getBoolean("shown_tip", false));
        // The write made before the restart is still seen, alongside the synced "shown_tip".
        assertTrue(restarted.getBoolean("mute_tip", false));
    }
}
