/*
 * Robolectric tests for the switch-account screen. Before each test, two local sign-ins run in
 * order: uid 7 first, then uid 42, which leaves 42 current with both accounts listed. open builds
 * the screen through its settings route and polls until the list has rows. Tests then tap rows or
 * call the presenter directly, advance the main looper two seconds, and check the current uid, the
 * started activity and any dialog.
 */
package com.alibaba.android.user.login.global.switchaccount;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.user.login.change.model.LoginRecordObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.LoginHelper;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Switching between the accounts that signed in on this device. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSwitchAccountActivityTest {

    @Before
    public void twoAccountsSignedInHere() {
        // Order matters. The later sign-in becomes the current account, so row 0 is uid 42 (marked
        // current) and row 1 is uid 7.
        LoginHelper.localLogin(null, new LoginRecordObject(7L, "Kim", null), null);
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
    }

    /** Opens the screen by the route the settings' Switch account row uses, once its list is in. */
    private static GlobalSwitchAccountActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent route = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://qr.app.example/page/account_switch?finish=false&source=source_setting"))
                .setPackage(from.getPackageName());
        // Unlike the other route helpers, this one does not fail when the route is unresolved; the
        // screen is then built with a null intent.
        GlobalSwitchAccountActivity activity = Robolectric.buildActivity(GlobalSwitchAccountActivity.class,
                from.getPackageManager().resolveActivity(route, 0) != null ? route : null).setup().get();
        ViewGroup list = activity.findViewById(R.id.switch_account_list);
        // Polls up to 200 times with a 10 ms sleep, idling the looper each round, until the list
        // holds at least one row.
        for (int i = 0; i < 200 && list.getChildCount() == 0; i++) {
            SystemClock.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static String state(GlobalSwitchAccountActivity activity, int row) {
        ViewGroup list = activity.findViewById(R.id.switch_account_list);
        // Reads the state label inside the given row.
        return ((android.widget.TextView) list.getChildAt(row).findViewById(R.id.switch_account_state)).getText().toString();
    }

    @Test
    public void switchingToTheOtherAccountSignsItInAndStartsTheHomeOver() {
        GlobalSwitchAccountActivity activity = open();
        ViewGroup list = activity.findViewById(R.id.switch_account_list);
        assertEquals(2, list.getChildCount());
        assertEquals(activity.getString(R.string.user_switch_account_current), state(activity, 0));

        list.getChildAt(1).performClick();
        // idleFor advances the looper clock two seconds, so delayed posts run too, not just those
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(7L, UserEngine.getInstance().getCurrentUid());
        assertEquals("Kim", UserEngine.getInstance().getProfile().nick);
        Intent home = shadowOf(activity).getNextStartedActivity();
        // The home screen is matched by its class name string.
        assertEquals("com.alibaba.android.rimet.biz.home.activity.HomeActivity", home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingTheSignedInAccountSwitchesNothing() {
        GlobalSwitchAccountActivity activity = open();

        ((ViewGroup) activity.findViewById(R.id.switch_account_list)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(42L, UserEngine.getInstance().getCurrentUid());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aRecordThatCannotLogInOffersToLogInAgainAndNotNowRestoresThePreviousAccount() {
        GlobalSwitchAccountActivity activity = open();

        // Calls the presenter directly with a record for uid -5, which is expected to fail to log
        // in. The current uid drops to 0, and a re-login dialog is left showing.
        activity.presenter.switchAccount(new LoginRecordObject(-5L, "Gone", null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0L, UserEngine.getInstance().getCurrentUid());
        AlertDialog expired = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(expired.isShowing());

        // The negative button is the not-now choice. Afterwards the previous uid, 42, is expected
        // back and the dialog closed.
        expired.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(42L, UserEngine.getInstance().getCurrentUid());
        assertFalse(expired.isShowing());
    }
}
