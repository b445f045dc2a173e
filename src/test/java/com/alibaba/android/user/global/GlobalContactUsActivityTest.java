/*
 * Robolectric tests for the contact-us screen. One test copies the support address to the
 * clipboard. Two others check which contact form URL is chosen for the locale set through a
 * resource qualifier.
 */
package com.alibaba.android.user.global;

import android.content.ClipboardManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GlobalContactUsActivityTest {

    @Test
    public void copyingTheSupportAddressPutsItOnTheClipboard() {
        // The screen is built without an intent, so it runs with default extras.
        GlobalContactUsActivity activity = Robolectric.buildActivity(GlobalContactUsActivity.class).setup().get();

        activity.findViewById(R.id.icon_copy_support_email).performClick();

        // Reads the first item of the primary clip from the system clipboard service.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("global-support@service.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void mainlandChineseGetsTheChineseForm() {
        GlobalContactUsActivity activity = Robolectric.buildActivity(GlobalContactUsActivity.class).setup().get();
        assertTrue(activity.getContactUsUrl().contains("wSHNmzo"));
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void traditionalChineseFallsBackToTheDefaultForm() {
        GlobalContactUsActivity activity = Robolectric.buildActivity(GlobalContactUsActivity.class).setup().get();
        assertTrue(activity.getContactUsUrl().contains("dv19yqvsgs3oebp3pcjys"));
    }
}
