/*
 * Walks through the business call flow from the home meetings tab. Tapping "Business call" starts
 * the home fragment activity, and the recorded intent is replayed to build that page. Tapping a
 * number opens the confirm sheet, which the helper finds by fragment tag in the first fragment's
 * child manager. Cancel closes the sheet without starting anything, while confirm starts a dial
 * intent for the number with its spaces removed, and the sheet closes in both cases.
 */
package com.alibaba.android.teleplugin.home.video;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.teleconf.activities.TeleConfHomeFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import unnamed.PageDebounceUtil;

import static com.alibaba.android.teleconf.MeetingScreens.idle;
import static com.alibaba.android.teleconf.MeetingScreens.keepHistoryPage;
import static com.alibaba.android.teleconf.MeetingScreens.layOut;
import static com.alibaba.android.teleconf.MeetingScreens.openMeetingsTab;
import static com.alibaba.android.teleconf.MeetingScreens.signIn;
import static com.alibaba.android.teleconf.MeetingScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A business call is called again once the sheet's confirm button is tapped; its cancel button calls nobody. */
@RunWith(RobolectricTestRunner.class)
public class BusinessCallConfirmSheetTest {
    @Before
    public void signedIn() {
        // Resets the static lastClickTime to zero before each test, so a value left by an earlier
        // test cannot affect the taps in this one.
        ReflectionHelpers.setStaticField(PageDebounceUtil.class, "lastClickTime", 0L);
        signIn(42L);
        keepHistoryPage("BIZ_CALL", ConfHomeFragmentTest.BIZ);
    }

    /**
     * Returns the sheet dialog's decor view so that tap can search its buttons. It returns null
     * once the sheet fragment or its dialog is gone, which is how the test detects that the sheet
     * has closed.
     */
    private static View confirmSheet(FragmentActivity page) {
        Fragment calls = page.getSupportFragmentManager().getFragments().get(0);
        DialogFragment sheet = (DialogFragment) calls.getChildFragmentManager().findFragmentByTag("PhoneCallConfirmDialog");
        return sheet == null || sheet.getDialog() == null ? null : sheet.getDialog().getWindow().getDecorView();
    }

    @Test
    public void theSheetsCancelCallsNobodyAndItsConfirmDialsTheNumber() {
        HomeActivity home = openMeetingsTab();
        View content = home.findViewById(com.alibaba.android.rimet.R.id.home_content);
        layOut(content);
        tap(content, "Business call");
        Intent started = shadowOf(home).getNextStartedActivity();
        // The intent the home started is used to build the real page activity, so the page gets
        // the same extras.
        FragmentActivity page = Robolectric.buildActivity(TeleConfHomeFragmentActivity.class, started).setup().get();
        idle();

        // Tapping the displayed number opens the confirm sheet and does not dial.
        tap(page, "1 380-000-0000");
        tap(confirmSheet(page), "Cancel");
        assertNull(confirmSheet(page));
        // Cancel closes the sheet and starts no activity.
        assertNull(shadowOf(page).getNextStartedActivity());

        tap(page, "1 380-000-0000");
        // The confirm button shows the number without its spaces, and that is the number that gets
        // dialled.
        tap(confirmSheet(page), "Call 13800000000");
        Intent dial = shadowOf(page).getNextStartedActivity();
        // Confirming opens the dialer with a tel URI. It uses ACTION_DIAL, not a direct call, and
        // the sheet closes afterwards.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13800000000"), dial.getData());
        assertNull(confirmSheet(page));
    }
}
