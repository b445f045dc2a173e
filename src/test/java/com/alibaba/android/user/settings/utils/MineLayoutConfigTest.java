/*
 * Checks that mine-page items count as visible until their local preference switch is set to
 * false, and that getBizKey maps a known item to its config key and throws for an item with none.
 */
package com.alibaba.android.user.settings.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.PreferenceUtils2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MineLayoutConfigTest {

    @Test
    public void localSwitchesDecideAndDefaultToVisible() {
        // With no preference stored yet, the favorite item is expected to be visible.
        assertTrue(MineLayoutConfig.isItemVisible(MineLayoutConfig.ITEM_FAVORITE));
        PreferenceUtils2.putBoolean("pre_key_setting_favorite_entry_switch", false);
        assertFalse(MineLayoutConfig.isItemVisible(MineLayoutConfig.ITEM_FAVORITE));
        // An id with no stored switch is still expected to be visible after the favorite switch
        // was turned off.
        assertTrue(MineLayoutConfig.isItemVisible(3));
        assertEquals("mine_layout_benefits_entry_switch_common", MineLayoutConfig.getBizKey(MineLayoutConfig.ITEM_BENEFITS_CARD));
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnknownItemHasNoConfigKey() {
        // ITEM_BENEFITS, unlike ITEM_BENEFITS_CARD, has no key, so the lookup must throw.
        MineLayoutConfig.getBizKey(MineLayoutConfig.ITEM_BENEFITS);
    }
}
