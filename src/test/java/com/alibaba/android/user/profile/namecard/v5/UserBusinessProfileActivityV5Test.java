/*
 * Robolectric tests for the profile card page. Each test signs in locally as uid 42 with a saved
 * profile. open resolves the given route URL in this package, builds the page from it and idles
 * the looper. The tests cover the viewer's own card and its on-screen position, a route whose
 * person is not held locally, and the add-friend button on another cached user's card.
 */
package com.alibaba.android.user.profile.namecard.v5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.user.login.change.model.LoginRecordObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.LoginHelper;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserBusinessProfileActivityV5Test {

    /**
     * Builds a minimal profile with only uid and nick set.
     */
    private static UserProfileExtensionObject person(long uid, String nick) {
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        profile.uid = uid;
        profile.nick = nick;
        return profile;
    }

    @Before
    public void signIn() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        UserEngine.getInstance().saveProfile(person(42L, "Lee"));
    }

    private static UserBusinessProfileActivityV5 open(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(from.getPackageName());
        assertNotNull(from.getPackageManager().resolveActivity(route, 0));
        UserBusinessProfileActivityV5 activity =
                Robolectric.buildActivity(UserBusinessProfileActivityV5.class, route).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theCardShowsThePersonHeldOnThisDevice() {
        UserBusinessProfileActivityV5 activity = open("https://qr.app.example/page/user_profile?uid=42");

        TextView name = activity.findViewById(R.id.tv_nick_multiline);
        // startsWith allows extra text after the nick in the multiline name view.
        assertTrue(name.getText().toString().startsWith("Lee"));
        // The card starts on the page, above the bottom menu.
        int[] nameOnScreen = new int[2];
        name.getLocationInWindow(nameOnScreen);
        int[] menuOnScreen = new int[2];
        activity.findViewById(R.id.view_bottom_menu).getLocationInWindow(menuOnScreen);
        // Compares window y coordinates. The name must be shown, have a non-zero height, and sit
        // above the bottom menu.
        assertTrue(name.isShown() && name.getHeight() > 0 && nameOnScreen[1] < menuOnScreen[1]);
        // On the viewer's own card, the add-friend button is expected to be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.view_add_friend).getVisibility());
    }

    @Test
    public void aPersonThatWouldHaveToBeFetchedEndsThePageWithTheError() {
        // This route names a profile that is not in the cache, so the page is expected to close
        // itself and toast the network error.
        UserBusinessProfileActivityV5 activity = open("dingtalk://dingtalkclient/page/profile?profile=8");

        assertTrue(activity.isFinishing());
        assertEquals("no network connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void askingAStrangerToBeFriendsReportsTheFailedRequestAndLetsTheViewerRetry() {
        // Caching uid 7 lets the card show without a fetch. Since uid 7 is not the viewer, the
        // add-friend button is expected to be visible.
        UserEngine.getInstance().updateCache(person(7L, "Kim"), 7L);
        UserBusinessProfileActivityV5 activity = open("https://qr.app.example/page/user_profile?uid=7");

        View addFriend = activity.findViewById(R.id.view_add_friend);
        assertEquals(View.VISIBLE, addFriend.getVisibility());
        addFriend.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("no network connection", ShadowToast.getTextOfLatestToast());
        // After the failed request, the button is expected to be enabled again so the viewer can
        // retry.
        assertTrue(addFriend.isEnabled());
    }
}
