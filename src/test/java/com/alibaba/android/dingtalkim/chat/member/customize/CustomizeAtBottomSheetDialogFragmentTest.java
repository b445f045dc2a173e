package com.alibaba.android.dingtalkim.chat.member.customize;

import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat's customized @ sheet: its member page runs in a page of the page runtime. */
@RunWith(RobolectricTestRunner.class)
public class CustomizeAtBottomSheetDialogFragmentTest {

    /** Shows the sheet as the chat input's @ watcher does, with its arguments. */
    private static CustomizeAtBottomSheetDialogFragment show(String cid, Runnable onFallback) {
        AppCompatActivity chat = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle args = new Bundle();
        if (cid != null) {
            args.putString("conversation_id", cid);
        }
        args.putLong("intent_key_at_seed", 7L);
        args.putString("activity_identify", "ACTIVITY_IDENTIFY_AT");
        args.putLong("intent_key_customize_at_org_id", 5L);
        CustomizeAtBottomSheetDialogFragment sheet = CustomizeAtBottomSheetDialogFragment.Companion.newInstance(args);
        sheet.setDismissCallback(onFallback);
        sheet.show(chat.getSupportFragmentManager(), "CustomizeAtBottomSheetDialogFragment");
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    @Test
    public void theMemberPageLoadsInARuntimePage() {
        AtomicBoolean fellBack = new AtomicBoolean();
        CustomizeAtBottomSheetDialogFragment sheet = show("group:1", () -> fellBack.set(true));

        ViewGroup container = sheet.getDialog().findViewById(R.id.customize_at_webview_container);
        assertEquals(1, container.getChildCount());
        WebViewWrapper page = (WebViewWrapper) container.getChildAt(0);
        String url = shadowOf(page.getCoreView()).getLastLoadedUrl();
        assertEquals("file:///android_asset/member-mention-mobile/index.html?cid=group%3A1&org_id=5", url);
        assertTrue(page.getCoreView().getSettings().getJavaScriptEnabled());
        assertFalse(fellBack.get());
    }

    @Test
    public void withoutAConversationTheSheetFallsBackToTheAtPage() {
        AtomicBoolean fellBack = new AtomicBoolean();
        CustomizeAtBottomSheetDialogFragment sheet = show(null, () -> fellBack.set(true));

        assertTrue(fellBack.get());
        assertFalse(sheet.isAdded());
    }
}
