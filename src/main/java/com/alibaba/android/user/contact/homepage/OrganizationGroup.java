package com.alibaba.android.user.contact.homepage;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;

/**
 * An org as the user's pages show it, seen through the user's membership: its name, logo,
 * certification level, the user's department and role, and whether the user may manage it.
 */
public class OrganizationGroup {
    /** The user's role: a plain member. */
    public static final int ROLE_MEMBER = 0;
    /** The user's role: one of the org's managers. */
    public static final int ROLE_MANAGER = 1;

    private final OrgEmployeeExtensionObject employee;

    public OrganizationGroup(OrgEmployeeExtensionObject employee) {
        this.employee = employee;
    }

    public OrgInfoObject getOrgObject() {
        return employee == null ? null : employee.orgDetail;
    }

    public long getOrgId() {
        return employee == null ? 0L : employee.orgId;
    }

    public String getName() {
        OrgInfoObject org = getOrgObject();
        if (org != null && org.orgName != null) {
            return org.orgName;
        }
        return employee == null ? null : employee.orgName;
    }

    public String getOrgLogo() {
        OrgInfoObject org = getOrgObject();
        return org == null ? null : org.logoMediaId;
    }

    public int getAuthLevel() {
        OrgInfoObject org = getOrgObject();
        return org == null ? 0 : org.authLevel;
    }

    /** The user's first department in the org, 0 when none. */
    public long getDepartmentId() {
        if (employee == null || employee.deptList == null) {
            return 0L;
        }
        for (OrgDeptObject dept : employee.deptList) {
            if (dept != null) {
                return dept.deptId;
            }
        }
        return 0L;
    }

    public boolean canManage() {
        OrgInfoObject org = getOrgObject();
        return org != null && org.managePermission;
    }

    public int getUserRole() {
        return canManage() ? ROLE_MANAGER : ROLE_MEMBER;
    }
}
