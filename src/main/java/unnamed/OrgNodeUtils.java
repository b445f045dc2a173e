package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;

/**
 * Reads nodes of an org's tree.
 */
public final class OrgNodeUtils {
    private OrgNodeUtils() {
    }

    /** The node's name: the department's, else the member's; "" for neither. */
    public static String getNodeName(OrgNodeItemObject node) {
        if (node == null) {
            return "";
        }
        if (node.deptObject != null && node.deptObject.deptName != null) {
            return node.deptObject.deptName;
        }
        if (node.employeeObject != null && node.employeeObject.orgUserName != null) {
            return node.employeeObject.orgUserName;
        }
        return "";
    }

    /** Whether the department is a real one of the org (it has an id in an org). */
    public static boolean isVerifiedDept(OrgDeptObject dept) {
        return dept != null && dept.deptId > 0 && dept.orgId > 0;
    }
}
