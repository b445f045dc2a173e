package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;

/**
 * Rules of the org profile page.
 */
public final class OrgProfileRules {
    private OrgProfileRules() {
    }

    /**
     * Whether the member's department, title and work station show as a name card instead of
     * plain rows: when the page's "other information" part is on and the member is in a department.
     */
    public static boolean shouldHideFields(OrgEmployeeExtensionObject employee, boolean otherInfoEnabled) {
        return otherInfoEnabled && employee != null && employee.deptList != null && !employee.deptList.isEmpty();
    }
}
