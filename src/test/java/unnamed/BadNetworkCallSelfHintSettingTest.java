/*
 * Checks that BadNetworkCallSelfHintSetting is tied to the BadNetworkCallSelfHint key and is on by
 * default. Turning it off is seen by a fresh instance, so the value lives outside any one object.
 */
package unnamed;

import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BadNetworkCallSelfHintSettingTest {

    @Test
    public void theHintIsOnUntilTheUserTurnsItOffAndTheChoiceIsKept() {
        BadNetworkCallSelfHintSetting setting = new BadNetworkCallSelfHintSetting();
        assertEquals(TeleSettingKey.BadNetworkCallSelfHint, setting.getKey());
        assertTrue(setting.isEnabled());

        setting.setEnabled(false);
        // A new instance reads false, so setEnabled wrote the choice where later instances read
        // it.
        assertFalse(new BadNetworkCallSelfHintSetting().isEnabled());
    }
}
