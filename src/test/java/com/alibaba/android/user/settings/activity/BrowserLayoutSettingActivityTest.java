/*
 * Checks the browser-layout screen's bottom-toolbar switch: it starts checked, and one tap
 * unchecks it and stores false under "pref_key_browser_bottom_toolbar".
 */
package com.alibaba.android.user.settings.activity;

import android.view.ViewGroup;

import com.alibaba.android.dingtalkui.widget.DtSwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PreferenceUtils2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BrowserLayoutSettingActivityTest {

    private static DtSwitchView openSwitch() {
        BrowserLayoutSettingActivity activity = Robolectric.buildActivity(BrowserLayoutSettingActivity.class).setup().get();
        return activity.bottomToolbarSwitch;
    }

    @Test
    public void toolbarSwitchStartsOnAndATapIsKept() {
        DtSwitchView toolbarSwitch = openSwitch();
        assertTrue(toolbarSwitch.isChecked());

        ((ViewGroup) toolbarSwitch).getChildAt(0).performClick();

        assertFalse(toolbarSwitch.isChecked());
        assertFalse(PreferenceUtils2.getUserBooleanWithDefault("pref_key_browser_bottom_toolbar", true));
        // A second, freshly built activity reads the stored value, so this checks persistence and
        // not only the first view's state.
        assertFalse(openSwitch().isChecked());
    }
}
