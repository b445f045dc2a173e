/*
 * Finds the open config handler keyed "open_client_erase" among the plugins. It checks that the
 * handler reports "1" only when the comma-separated "user_device_erase" list in the config store
 * contains this device's id, and "0" for other lists or an empty one.
 */
package unnamed;

import com.alibaba.android.rimet.realm.config.open.OpenConfigHandler;
import com.alibaba.wukong.WKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The realm's erase handler ("realm_erase_data_update") as the open config finds it. */
@RunWith(RobolectricTestRunner.class)
public class RealmEraseDataHandlerTest {
    private static OpenConfigHandler eraseHandler() {
        // A linear scan over the registered plugins; it returns null when none has the key, which
        // the test asserts against.
        for (OpenConfigHandler handler : PluginManager.getInstance().getPlugins(OpenConfigHandler.class)) {
            if ("open_client_erase".equals(handler.getKey())) {
                return handler;
            }
        }
        return null;
    }

    @Test
    public void thisDeviceIsBeingErasedOnlyWhenTheListNamesIt() {
        OpenConfigHandler handler = eraseHandler();
        assertNotNull(handler);
        String deviceId = WKManager.getDeviceId(RuntimeEnvironment.getApplication());

        // The id follows a comma and a space and still matches, so list entries are trimmed before
        // comparing.
        ConfigStore.putString("user_device_erase", "another-device, " + deviceId);
        assertEquals("1", handler.getValue());
        // onAfterConfigUpdate returns the same flag as getValue.
        assertEquals("1", handler.onAfterConfigUpdate(System.currentTimeMillis()));

        // Empty entries between commas match no device.
        ConfigStore.putString("user_device_erase", "another-device,,a-third-one");
        assertEquals("0", handler.getValue());
        ConfigStore.putString("user_device_erase", "");
        // An empty list also gives "0" from onPreConfigUpdate.
        assertEquals("0", handler.onPreConfigUpdate(0L));
    }
}
