package com.alibaba.android.user.contact.utils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

import unnamed.R;
import unnamed.ResourceUtils;

/**
 * Rules about the user's orgs on the org profile page.
 */
public final class OrgUtils {
    private OrgUtils() {
    }

    /** Whether the org is run by managers (a certified org, or one the user may manage). */
    public static boolean isManagedOrg(OrgInfoObject org) {
        return org != null && (org.authLevel > 0 || org.managePermission);
    }

    /** Whether the org has been dissolved (the "contact" config lists it as such). */
    public static boolean isOrgDissolved(long orgId) {
        return orgId > 0 && GaeaConfigInterface.getInstance().getBoolean("contact", "org_dissolved_" + orgId, false);
    }

    /** The note shown before leaving the org: a certified org keeps the member's records. */
    public static String getExitTip(OrgInfoObject org) {
        if (org == null) {
            return null;
        }
        return org.authLevel > 0 ? ResourceUtils.getString(R.string.dt_org_exit_tip_certified) : null;
    }

    /** The user's membership of the org in the profile, or null. */
    public static OrgEmployeeExtensionObject findEmployeeExtension(UserProfileExtensionObject profile, long orgId) {
        if (profile == null || profile.orgEmployees == null) {
            return null;
        }
        for (OrgEmployeeExtensionObject employee : profile.orgEmployees) {
            if (employee != null && employee.orgId == orgId) {
                return employee;
            }
        }
        return null;
    }
}
