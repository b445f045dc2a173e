package com.alibaba.android.dingtalkim.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.dingtalkim.views.DtCardSettingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FeatureSwitch2;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat settings pages: each row shows a stored setting and stores the user's change. */
@RunWith(RobolectricTestRunner.class)
public class IMSettingPagesTest {

    private static void storeConfig(String key, String value) {
        RuntimeEnvironment.getApplication().getSharedPreferences("gaea_config_local", Context.MODE_PRIVATE)
                .edit().putString("im/" + key, value).commit();
    }

    private static <T extends android.app.Activity> T open(Class<T> page) {
        T activity = Robolectric.buildActivity(page, new Intent(RuntimeEnvironment.getApplication(), page)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void tap(DtCardSettingItem row) {
        row.getSwitch().getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void turningSmartEmojiRepliesOffIsStored() {
        AISmartEmojiReplySettingsActivity page = open(AISmartEmojiReplySettingsActivity.class);
        DtCardSettingItem row = page.findViewById(R.id.item_enable_ai_smart_emoji);
        assertEquals(page.getString(R.string.imscreens_setting_ai_smart_emoji_reply), row.getTitleMain().getText().toString());
        assertTrue(row.getSwitch().isChecked());

        tap(row);

        assertFalse(FeatureSwitch2.isAiSmartEmojiReplyEnabled());
    }

    @Test
    public void theUnreadSummaryRowFollowsItsSwitch() {
        storeConfig("enable_unread_auto_summary_0122_android", "true");
        AutoSpeedReadingSettingsActivity page = open(AutoSpeedReadingSettingsActivity.class);
        DtCardSettingItem row = page.findViewById(R.id.item_unread_summary);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertTrue(row.getSwitch().isChecked());

        tap(row);

        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("gaea_config_local", Context.MODE_PRIVATE)
                .getString("im/dt_im_enable_unread_msg_ai_summary", "true").equals("true"));
    }

    @Test
    public void theUnreadSummaryRowIsHiddenWhileTheFeatureIsOff() {
        storeConfig("enable_unread_auto_summary_0122_android", "false");

        AutoSpeedReadingSettingsActivity page = open(AutoSpeedReadingSettingsActivity.class);

        assertEquals(View.GONE, page.findViewById(R.id.item_unread_summary).getVisibility());
    }
}
