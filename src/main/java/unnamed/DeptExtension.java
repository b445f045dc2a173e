/*
 * Converts a department between the service model and a serializable plain object. fromIdl and
 * toIdl are counterparts: ids and the name are copied field by field, and the manager list is
 * copied into a new list in each direction, so neither object shares its list with the other.
 */
package unnamed;

import com.alibaba.android.user.idl.models.OrgDeptExtensionModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A department with its place in the org and its managers.
 */
public class DeptExtension implements Serializable {
    private static final long serialVersionUID = 1L;

    public long orgId;
    public long deptId;
    public long parentId;
    public String deptName;
    public List<Long> managerUids = new ArrayList<>();

    /** The object for a service model; null for null. */
    public static DeptExtension fromIdl(OrgDeptExtensionModel model) {
        if (model == null) {
            return null;
        }
        DeptExtension dept = new DeptExtension();
        // A null id on the model becomes 0, so a round trip through toIdl sends 0 where the
        // service had sent no value.
        dept.orgId = model.orgId == null ? 0L : model.orgId;
        dept.deptId = model.deptId == null ? 0L : model.deptId;
        dept.parentId = model.parentId == null ? 0L : model.parentId;
        dept.deptName = model.deptName;
        if (model.managerUids != null) {
            dept.managerUids.addAll(model.managerUids);
        }
        return dept;
    }

    /** The service model; null for null. */
    public static OrgDeptExtensionModel toIdl(DeptExtension dept) {
        if (dept == null) {
            return null;
        }
        OrgDeptExtensionModel model = new OrgDeptExtensionModel();
        model.orgId = dept.orgId;
        model.deptId = dept.deptId;
        model.parentId = dept.parentId;
        model.deptName = dept.deptName;
        model.managerUids = new ArrayList<>(dept.managerUids);
        return model;
    }
}
