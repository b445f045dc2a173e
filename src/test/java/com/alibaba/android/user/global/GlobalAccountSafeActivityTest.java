/*
 * Robolectric tests for the account-safety screen. Each test first signs in locally as uid 42 and
 * saves a profile with a nick. It then opens the screen through its page route, resolved against
 * this app's package, and checks what the screen does after a tap or once it is first laid out.
 */
package com.alibaba.android.user.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.user.login.change.model.LoginRecordObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.LoginHelper;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GlobalAccountSafeActivityTest {

    @Before
    public void signIn() {
        // The login record carries only a uid and a nick, with nulls for the other arguments. The
        // profile saved next gives the screen a user with a nick but no org memberships.
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        profile.uid = 42L;
        profile.nick = "Lee";
        UserEngine.getInstance().saveProfile(profile);
    }

    /**
     * A plain host Activity is built only for its package name and package manager. The route must
     * resolve to an activity in this package, or the assert fails here, before the screen is built
     * with that intent.
     */
    private static GlobalAccountSafeActivity openByRoute() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("https://qr.app.example/page/account_safe"))
                .setPackage(from.getPackageName());
        assertNotNull(from.getPackageManager().resolveActivity(route, 0));
        return Robolectric.buildActivity(GlobalAccountSafeActivity.class, route).setup().get();
    }

    @Test
    public void changingAPasswordNeedsAVerificationThatFailsOffline() {
        // commit() writes synchronously, so the has-password flag is already stored when the
        // screen reads it during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_account", Context.MODE_PRIVATE)
                .edit().putBoolean("has_pwd", true).commit();
        GlobalAccountSafeActivity activity = openByRoute();

        activity.findViewById(R.id.global_account_safe_password).performClick();
        // Draining the main looper runs work posted by the tap, such as the toast, before the
        // asserts read it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("no network connection", ShadowToast.getTextOfLatestToast());
        // No next activity means the password flow did not get past its verification step.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void someoneInNoOrgIsNotOfferedToCloseTheAccountFromHere() {
        GlobalAccountSafeActivity activity = openByRoute();

        // The seeded profile has no org memberships, so the close-account row is expected to be
        // hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.global_account_safe_unregister).getVisibility());
    }
}
