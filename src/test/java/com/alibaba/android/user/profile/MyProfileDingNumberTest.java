/*
 * Robolectric tests for whether the my-info page shows its id row, depending on the signed-in
 * user's org memberships. After a local sign-in as uid 42, one test adds a membership to the
 * cached profile and expects the row visible with its hint text. The other adds none and expects
 * the row hidden.
 */
package com.alibaba.android.user.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkui.grouplist.DtCommonListItemView;
import com.alibaba.android.user.login.change.model.LoginRecordObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import unnamed.LoginHelper;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The my-info page's id row: shown to a member of an org (the workplace module's org list). */
@RunWith(RobolectricTestRunner.class)
public class MyProfileDingNumberTest {

    @Before
    public void signIn() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
    }

    private static DtCommonListItemView idRow() {
        // The route is not resolved first; the page is built straight from it, and the looper is
        // idled so the row's visibility is settled before returning.
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("https://qr.app.example/page/personal_info?uid=42"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        MyProfileActivity page = Robolectric.buildActivity(MyProfileActivity.class, route).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page.findViewById(R.id.item_profile_ding_number);
    }

    @Test
    public void aMemberOfAnOrgSeesTheIdRow() {
        // Edits the cached current profile and saves it back before idRow builds the page. If the
        // save came after, the page would open without the membership.
        UserProfileExtensionObject profile = UserEngine.getInstance().getCurrentUserProfile();
        OrgEmployeeExtensionObject employee = new OrgEmployeeExtensionObject();
        employee.orgId = 5L;
        profile.orgEmployees = new ArrayList<>();
        profile.orgEmployees.add(employee);
        UserEngine.getInstance().saveProfile(profile);

        DtCommonListItemView row = idRow();

        assertEquals(View.VISIBLE, row.getVisibility());
        // The row's action text is expected to be the hint string resource.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.user_profile_dingding_hint),
                row.getActionTitle().getText().toString());
    }

    @Test
    public void aUserInNoOrgDoesNot() {
        assertEquals(View.GONE, idRow().getVisibility());
    }
}
