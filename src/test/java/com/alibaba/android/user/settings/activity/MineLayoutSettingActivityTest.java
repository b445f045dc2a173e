/*
 * Tests the mine-layout settings screen. Each test seeds stored preferences or config switches and
 * registers a LocalBroadcastManager receiver that records action names. It then builds the
 * activity, taps one switch, and checks both the saved value and that exactly one broadcast was
 * heard. The first test clicks the switch's first child directly; the second sends touch events
 * through tap(), so the view's own touch handling decides the result. Receivers are registered
 * before the activity is built, so a broadcast sent during setup would also be counted.
 */
package com.alibaba.android.user.settings.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceUtils2;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineLayoutSettingActivityTest {

    @Test
    public void entrySwitchesShowTheStoredChoicesAndATapIsSavedAndAnnounced() {
        // Discovery is stored as false while favorite has no stored value, yet favorite is
        // expected checked and discovery unchecked.
        PreferenceUtils2.putBoolean("pre_key_setting_discover_entry_switch", false);
        final List<String> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("action_config_switch_favorite_entry_changed"));

        MineLayoutSettingActivity activity = Robolectric.buildActivity(MineLayoutSettingActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.favoriteItem.getVisibility());
        assertTrue(activity.favoriteItem.getSwitch().isChecked());
        assertFalse(activity.discoveryItem.getSwitch().isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.setting_mine_kankan).getVisibility());

        ((ViewGroup) activity.favoriteItem.getSwitch()).getChildAt(0).performClick();
        // Idle so any work the click posted runs before the stored value and the broadcast count
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(PreferenceUtils2.getBoolean("pre_key_setting_favorite_entry_switch", true));
        // One announcement for one tap: a second broadcast, or none, fails here.
        assertEquals(1, heard.size());
    }

    /**
     * Sends a down and then an up 50 ms later at the view's centre, then idles, so click listeners
     * fire as for a finger tap. If the view is not laid out, both coordinates are 0.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void inPluginModeATapOnTheSwitchTurnsTheEntryOffInTheCloudLayout() {
        // Turns on plugin mode and the cloud layout, and switches the favorite entry on in the
        // config. The tap is expected to write false back to that config switch and to send one
        // plugin refresh broadcast.
        GaeaConfigInterface.getInstance().updateSwitch("user", "mine_plugin_enabled", true, null);
        GaeaConfigInterface.getInstance().updateSwitch("user", "cloud_layout_enabled", true, null);
        GaeaConfigInterface.getInstance().updateSwitch("contact", "mine_layout_favorite_entry_switch_common", true, null);
        final List<String> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("action_mine_page_plugin_refresh"));
        MineLayoutSettingActivity activity = Robolectric.buildActivity(MineLayoutSettingActivity.class).setup().get();
        assertTrue(activity.favoriteItem.getSwitch().isChecked());

        tap(activity.favoriteItem.getSwitch());

        assertFalse(GaeaConfigInterface.getInstance().getBoolean("contact", "mine_layout_favorite_entry_switch_common", true));
        assertFalse(activity.favoriteItem.getSwitch().isChecked());
        assertEquals(1, heard.size());
    }
}
