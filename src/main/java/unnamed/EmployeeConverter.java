/*
 * Rebuilds directory-API answers from members kept in memory. toUserEmployeeInfoModel fills the
 * wire model from the cached fields, and toUserEmployeeInfoObject goes through that model to reach
 * the list object, so both share one mapping of org id, uid, name, staff id and title.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.OrgEmployeeBaseModel;
import com.alibaba.android.dingtalk.userbase.idl.OrgExtPropertyModel;
import com.alibaba.android.dingtalk.userbase.idl.UserEmployeeInfoModel;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeBaseObject;
import com.alibaba.android.dingtalk.userbase.model.OrgExtPropertyObject;
import com.alibaba.android.dingtalk.userbase.model.UserEmployeeInfoObject;

import java.util.ArrayList;

/**
 * Turns kept members back into what the directory API answers with.
 */
public final class EmployeeConverter {
    private EmployeeConverter() {
    }

    /** The server model of the kept member (its name as kept now); null for null. */
    public static UserEmployeeInfoModel toUserEmployeeInfoModel(CachedEmployee employee) {
        if (employee == null) {
            return null;
        }
        UserEmployeeInfoModel model = new UserEmployeeInfoModel();
        model.orgId = employee.orgId;
        OrgEmployeeBaseModel base = new OrgEmployeeBaseModel();
        base.uid = employee.uid;
        base.name = employee.displayName;
        base.staffId = employee.staffId;
        base.title = employee.title;
        model.employeeBaseModel = base;
        // The extra properties come from the model the member was cached from, when there is one;
        // a member without it gets null here rather than an empty list.
        model.visibleAdditional = employee.model == null ? null : employee.model.visibleAdditional;
        return model;
    }

    /** The member as lists show it; null for null. */
    public static UserEmployeeInfoObject toUserEmployeeInfoObject(CachedEmployee employee) {
        // Going through the model keeps a single mapping; a null member gives a null model and so
        // a null object.
        UserEmployeeInfoModel model = toUserEmployeeInfoModel(employee);
        if (model == null) {
            return null;
        }
        UserEmployeeInfoObject object = new UserEmployeeInfoObject();
        object.employeeBaseObject = OrgEmployeeBaseObject.fromIDLModel(model.employeeBaseModel);
        // The list is always created, so readers get an empty list instead of null when there are
        // no extra properties.
        object.visibleAdditional = new ArrayList<>();
        if (model.visibleAdditional != null) {
            for (OrgExtPropertyModel property : model.visibleAdditional) {
                OrgExtPropertyObject converted = OrgExtPropertyObject.fromIDLModel(property);
                // Properties whose conversion returns null are dropped rather than added.
                if (converted != null) {
                    object.visibleAdditional.add(converted);
                }
            }
        }
        return object;
    }
}
