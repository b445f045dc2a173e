/*
 * Tests the user settings page opened through its web route, with uid 42 signed in before each
 * test. signIn logs in, saves a matching profile and sets the package's version name so the about
 * row has one to show. openByRoute checks that the package manager resolves the VIEW intent, then
 * builds the settings activity with it. In the sign-out tests a click on sign-out gives a toast
 * and an exit dialog. Its positive button clears the stored uid and finishes the page; its
 * negative one keeps both.
 */
package com.alibaba.android.user.settings.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.android.user.login.global.switchaccount.GlobalSwitchAccountActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.DensityUtils;
import unnamed.LoginHelper;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserSettingsActivityTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the uid from the "user_engine" preferences, with 0 as the default when none is stored;
     * the sign-out test takes 0 to mean no one is signed in.
     */
    private static long signedInUid() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("user_engine", Context.MODE_PRIVATE).getLong("uid", 0L);
    }

    @Before
    public void signIn() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        profile.uid = 42L;
        profile.nick = "Lee";
        profile.stateCode = "86";
        profile.mobile = "13900000000";
        UserEngine.getInstance().saveProfile(profile);
        // The installed app has a version name; the test package has none.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "8.0.0";
    }

    private static UserSettingsActivity openByRoute() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("https://qr.app.example/user_settings.html"))
                .setPackage(from.getPackageName());
        // Fails early when no activity is registered for the route, instead of building the
        // settings page from an intent that cannot resolve.
        assertNotNull(from.getPackageManager().resolveActivity(route, 0));
        return Robolectric.buildActivity(UserSettingsActivity.class, route).setup().get();
    }

    @Test
    public void theRowsShowTheirTitlesAndSwitchAccountOpensTheAccountList() {
        // Another account signed in on this device before Lee.
        LoginHelper.localLogin(null, new LoginRecordObject(7L, "Kim", null), null);
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        UserSettingsActivity activity = openByRoute();

        DtCommonListItemView myInfo = activity.findViewById(R.id.personal_infos_rl);
        assertEquals(activity.getString(R.string.user_setting_personal_info), myInfo.getTitleMain().getText().toString());
        DtCommonListItemView about = activity.findViewById(R.id.setting_about);
        assertTrue(about.getActionTitle().getText().toString().contains("8.0.0"));

        activity.findViewById(R.id.setting_switch_account).performClick();
        // The started intent need not name a component, so the package manager resolves it to the
        // class of the activity that would handle it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GlobalSwitchAccountActivity.class.getName(),
                activity.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    @Test
    public void signingOutWhileThePasswordCheckFailsStillOffersToLogOut() throws InterruptedException {
        UserSettingsActivity activity = openByRoute();
        activity.findViewById(R.id.setting_sign_out).performClick();
        idle();

        assertNotNull(ShadowToast.getTextOfLatestToast());
        // The password check has ended even though it failed, so the flag is off and the exit
        // dialog is offered anyway.
        assertFalse(activity.isCheckingPwd);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());

        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The cleanup runs in the activity's background group, one task at a time, and writes
        // the preferences to disk (slow on a busy disk): a task queued behind it runs once it is done.
        CountDownLatch cleanedUp = new CountDownLatch(1);
        // The latch counts down only after the cleanup queued ahead of it has run, so await
        // returning true proves the cleanup finished. A timeout fails the assert instead of
        // hanging the test.
        DensityUtils.background("UserSettingsActivity").start(cleanedUp::countDown);
        assertTrue(cleanedUp.await(2, TimeUnit.MINUTES));
        // Idle again so any main-thread work queued during the cleanup runs before finishing and
        // the stored uid are checked.
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(0L, signedInUid());
    }

    @Test
    public void decliningTheExitDialogKeepsTheUserSignedIn() {
        UserSettingsActivity activity = openByRoute();
        activity.findViewById(R.id.setting_sign_out).performClick();
        idle();

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        assertFalse(activity.isFinishing());
        // 42 is the uid signIn stored, still there after the user declines.
        assertEquals(42L, signedInUid());
    }
}
