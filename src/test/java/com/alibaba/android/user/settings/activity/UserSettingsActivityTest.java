package com.alibaba.android.user.settings.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    private static long signedInUid() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("user_engine", Context.MODE_PRIVATE).getLong("uid", 0L);
    }

    @Before
    public void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("user_engine", Context.MODE_PRIVATE)
                .edit().putLong("uid", 42L).commit();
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
        assertNotNull(from.getPackageManager().resolveActivity(route, 0));
        return Robolectric.buildActivity(UserSettingsActivity.class, route).setup().get();
    }

    @Test
    public void signingOutWhileThePasswordCheckFailsStillOffersToLogOut() {
        UserSettingsActivity activity = openByRoute();
        activity.findViewById(R.id.setting_sign_out).performClick();
        idle();

        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isCheckingPwd);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());

        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            SystemClock.sleep(20);
            idle();
        }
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
        assertEquals(42L, signedInUid());
    }
}
