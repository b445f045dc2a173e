/*
 * Robolectric tests for the settings screen's header and its log-out-of-all flow. Each test signs
 * in locally as uid 42. openAndLoadHeader waits for the asynchronously filled nickname.
 * chooseLogoutOfAll drives the log-out row's popup menu and returns the confirm dialog. Each test
 * presses that dialog's positive or negative button, then reads the stored uid back from the
 * user_engine preferences.
 */
package com.alibaba.android.user.global;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.user.login.change.model.LoginRecordObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import unnamed.LoginHelper;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GlobalMineSettingActivityTest {

    /**
     * Reads the uid straight from the user_engine preferences. The default of 0 for an absent key
     * is what the logout test treats as signed out.
     */
    private static long signedInUid() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("user_engine", Context.MODE_PRIVATE).getLong("uid", 0L);
    }

    @Before
    public void signIn() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
    }

    private static GlobalMineSettingActivity openAndLoadHeader() {
        GlobalMineSettingActivity activity = Robolectric.buildActivity(GlobalMineSettingActivity.class).setup().get();
        TextView nick = activity.findViewById(R.id.tv_nickname);
        // Polls up to 100 times with a 20 ms sleep, about two seconds in all, idling the main
        // looper each round so results posted from background work are delivered. The loop stops
        // as soon as the nickname has text.
        for (int i = 0; i < 100 && nick.getText().length() == 0; i++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static AlertDialog chooseLogoutOfAll(GlobalMineSettingActivity activity) {
        activity.findViewById(R.id.item_logout).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content view holds the menu rows in its first child. Exactly two rows are
        // expected, and the first is taken as log out of all.
        ViewGroup rows = (ViewGroup) ((ViewGroup) menu.getContentView()).getChildAt(0);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the fragment transaction commit, so the confirm DialogFragment can be
        // found under its LogoutConfirmDialog tag.
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LogoutConfirmDialog");
        assertNotNull(confirm);
        return (AlertDialog) confirm.getDialog();
    }

    @Test
    public void headerShowsTheSignedInUserAndLoggingOutOfAllForgetsThem() {
        GlobalMineSettingActivity activity = openAndLoadHeader();
        assertEquals("Lee", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());
        // The seeded user has no org memberships, so the org card is expected to be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_org_card).getVisibility());

        AlertDialog confirm = chooseLogoutOfAll(activity);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // After confirming, the stored uid is expected back at the 0 default.
        assertEquals(0L, signedInUid());
    }

    @Test
    public void cancellingTheLogoutKeepsTheUserSignedIn() {
        GlobalMineSettingActivity activity = openAndLoadHeader();

        chooseLogoutOfAll(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Cancelling leaves the stored uid at 42.
        assertEquals(42L, signedInUid());
    }
}
