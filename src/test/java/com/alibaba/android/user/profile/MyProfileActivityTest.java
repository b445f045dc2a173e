/*
 * Robolectric tests for the my-info page's nick row. Each test signs in locally as uid 42, saves a
 * profile with a nick, and opens the page through its personal_info route. renameTo taps the nick
 * row, finds the dialog's EditText by walking its view tree, enters text and presses the positive
 * button. nickRow reads the value shown in the row, which the rename tests compare before and
 * after.
 */
package com.alibaba.android.user.profile;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.LoginHelper;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {

    @Before
    public void signIn() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        profile.uid = 42L;
        profile.nick = "Lee";
        UserEngine.getInstance().saveProfile(profile);
    }

    private static MyProfileActivity openByRoute() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("https://qr.app.example/page/personal_info?uid=42"))
                .setPackage(from.getPackageName());
        assertNotNull(from.getPackageManager().resolveActivity(route, 0));
        MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class, route).setup().get();
        // Idling after setup runs posted work that fills the rows before tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void renameTo(MyProfileActivity activity, String nick) {
        activity.findViewById(R.id.item_profile_nick).performClick();
        // Takes the latest dialog shown, so the tap must have opened it synchronously.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The field is not looked up by id: the first EditText found depth-first in the dialog's
        // decor view is used.
        EditText field = findEditText(dialog.getWindow().getDecorView());
        field.setText(nick);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the view itself if it is an EditText. Otherwise it returns
     * the first match among children in index order, or null for a leaf or a tree with no
     * EditText.
     */
    private static EditText findEditText(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String nickRow(MyProfileActivity activity) {
        return ((DtCommonListItemView) activity.findViewById(R.id.item_profile_nick)).getActionTitle().getText().toString();
    }

    @Test
    public void eachRowShowsOnceWithItsTitleAndTheUsersValue() {
        MyProfileActivity activity = openByRoute();

        DtCommonListItemView nick = activity.findViewById(R.id.item_profile_nick);
        assertEquals(activity.getString(R.string.user_profile_nick_title), nick.getTitleMain().getText().toString());
        ArrayList<View> found = new ArrayList<>();
        // Searching the whole window for the nick and expecting exactly one hit checks that the
        // value is not shown twice.
        activity.getWindow().getDecorView().findViewsWithText(found, "Lee", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void aNewNickThatCannotReachTheServerLeavesTheNickAsItWas() {
        MyProfileActivity activity = openByRoute();
        assertEquals("Lee", nickRow(activity));

        // The rename cannot reach a server, so both the row and the cached profile are expected to
        // keep the old nick.
        renameTo(activity, "Lin");

        assertEquals("Lee", nickRow(activity));
        assertEquals("Lee", UserEngine.getInstance().getCurrentUserProfile().nick);
    }

    @Test
    public void aBlankNickIsRefusedWithAHint() {
        MyProfileActivity activity = openByRoute();

        // An empty nick is expected to be refused locally with the blank-nick hint toast, and the
        // row to stay unchanged.
        renameTo(activity, "");

        assertEquals(activity.getString(R.string.dt_my_profile_user_nick_blank_hint), ShadowToast.getTextOfLatestToast());
        assertEquals("Lee", nickRow(activity));
    }
}
