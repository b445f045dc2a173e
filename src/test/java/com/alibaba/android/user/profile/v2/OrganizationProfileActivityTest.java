/*
 * Robolectric tests for the org profile page, which takes the membership to show from an
 * employee_info extra. After a local sign-in as uid 42 with a saved profile, open builds the page
 * from an explicit intent, adding the extra only when one is given, and idles the looper. The
 * tests check the org name shown, that a missing extra closes the page, and that leaving the org
 * without a network toasts the error and keeps the page open.
 */
package com.alibaba.android.user.profile.v2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.user.login.change.model.LoginRecordObject;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrganizationProfileActivityTest {

    @Before
    public void signIn() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        profile.uid = 42L;
        profile.nick = "Lee";
        UserEngine.getInstance().saveProfile(profile);
    }

    private static OrganizationProfileActivity open(OrgEmployeeExtensionObject employee) {
        // An explicit intent to the class, so no route resolution is involved.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganizationProfileActivity.class);
        // Null adds no extra at all, which is the case where the page is expected to finish.
        if (employee != null) {
            intent.putExtra("employee_info", employee);
        }
        OrganizationProfileActivity activity =
                Robolectric.buildActivity(OrganizationProfileActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A membership with only org id 5 and a name; the name is what the display-name view is
     * expected to show.
     */
    private static OrgEmployeeExtensionObject acmeMember() {
        OrgEmployeeExtensionObject employee = new OrgEmployeeExtensionObject();
        employee.orgId = 5L;
        employee.orgName = "Acme";
        return employee;
    }

    @Test
    public void theOrgOfTheMembershipIsShown() {
        OrganizationProfileActivity activity = open(acmeMember());

        assertFalse(activity.isFinishing());
        assertEquals("Acme", ((TextView) activity.findViewById(R.id.tv_org_display_name)).getText().toString());
    }

    @Test
    public void withoutAMembershipThePageCloses() {
        assertTrue(open(null).isFinishing());
    }

    @Test
    public void leavingTheOrgWithoutANetworkReportsTheErrorAndStays() {
        OrganizationProfileActivity activity = open(acmeMember());

        // Tapping the leave row opens a confirm dialog. Idling lets it show before its positive
        // button is pressed.
        activity.findViewById(R.id.tv_dissolution_team).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The leave request is expected to fail with the network error while the page stays open.
        assertEquals("no network connection", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
