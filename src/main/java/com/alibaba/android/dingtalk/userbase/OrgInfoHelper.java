/*
 * Looks up the signed-in user's membership of an org in the profile that ContactInterface gives,
 * and reads from it the org name, the user's name in the org and the job number for the current
 * org. Each public method goes through employee, so each returns null when ContactInterface, the
 * profile or its org list is missing, the org id is not positive, or no membership matches.
 */
package com.alibaba.android.dingtalk.userbase;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

import java.util.List;

/**
 * What the signed-in user's orgs say about the user: the org's name, the user's name in it, and
 * the extra watermark line (the user's job number in the current org, when there is one).
 */
public final class OrgInfoHelper {
    private static final OrgInfoHelper INSTANCE = new OrgInfoHelper();

    private OrgInfoHelper() {
    }

    public static OrgInfoHelper getInstance() {
        return INSTANCE;
    }

    public String getOrgName(long orgId) {
        OrgEmployeeExtensionObject employee = employee(orgId);
        if (employee == null) {
            return null;
        }
        // Prefers the org detail's name when it is non-empty, else falls back to the membership's
        // own orgName.
        return employee.orgDetail != null && !TextUtils.isEmpty(employee.orgDetail.orgName)
                ? employee.orgDetail.orgName : employee.orgName;
    }

    public String getOrgNickName(long orgId) {
        OrgEmployeeExtensionObject employee = employee(orgId);
        return employee == null ? null : employee.orgNickName;
    }

    public String getWaterMarkExtra() {
        ContactInterface contact = ContactInterface.getInstance();
        // A null ContactInterface gives null here, and a current org id of 0 or less gives null
        // inside employee.
        OrgEmployeeExtensionObject employee = contact == null ? null : employee(contact.getCurrentOrgId());
        return employee == null ? null : employee.jobNumber;
    }

    private static OrgEmployeeExtensionObject employee(long orgId) {
        ContactInterface contact = ContactInterface.getInstance();
        UserProfileExtensionObject profile = contact == null ? null : contact.getCurrentUserProfile();
        List<OrgEmployeeExtensionObject> orgs = profile == null ? null : profile.orgEmployees;
        if (orgs == null || orgId <= 0) {
            return null;
        }
        // A linear scan that skips null entries; if two memberships share an org id, the first one
        // wins.
        for (OrgEmployeeExtensionObject employee : orgs) {
            if (employee != null && employee.orgId == orgId) {
                return employee;
            }
        }
        return null;
    }
}
