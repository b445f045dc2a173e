package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;

/**
 * The user's current organization as the contacts home builds it: the user's employee record in it
 * and the rows made for it.
 */
public class UserOrgInfo {
    private final OrgEmployeeExtensionObject employeeExtension;
    private final OrgComposite orgComposite;

    public UserOrgInfo(OrgEmployeeExtensionObject employeeExtension, OrgComposite orgComposite) {
        this.employeeExtension = employeeExtension;
        this.orgComposite = orgComposite;
    }

    public OrgEmployeeExtensionObject getEmployeeExtension() {
        return employeeExtension;
    }

    public OrgEmployeeExtensionObject employeeExtension() {
        return employeeExtension;
    }

    public OrgComposite getOrgComposite() {
        return orgComposite;
    }
}
