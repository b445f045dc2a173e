package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.OrgEmployeeBaseModel;
import com.alibaba.android.dingtalk.userbase.idl.UserEmployeeInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A member of an org as this device keeps it for a while (an hour), so lists of people need not
 * ask the server each time.
 */
public class CachedEmployee {
    static final long TTL_MILLIS = 60L * 60L * 1000L;

    public long orgId;
    public long uid;
    public String displayName;
    public String staffId;
    public String title;
    public UserEmployeeInfoModel model;
    public long cachedAt;

    /** The cache entries of the server models (members without a uid are left out). */
    public static List<CachedEmployee> fromModels(List<UserEmployeeInfoModel> models) {
        List<CachedEmployee> employees = new ArrayList<>();
        if (models != null) {
            for (UserEmployeeInfoModel model : models) {
                CachedEmployee employee = fromModel(model);
                if (employee != null) {
                    employees.add(employee);
                }
            }
        }
        return employees;
    }

    /** The cache entry of the server model, or null when it names no member. */
    public static CachedEmployee fromModel(UserEmployeeInfoModel model) {
        OrgEmployeeBaseModel base = model == null ? null : model.employeeBaseModel;
        if (base == null || base.uid == null) {
            return null;
        }
        CachedEmployee employee = new CachedEmployee();
        employee.orgId = model.orgId == null ? 0L : model.orgId;
        employee.uid = base.uid;
        employee.displayName = base.name;
        employee.staffId = base.staffId;
        employee.title = base.title;
        employee.model = model;
        employee.cachedAt = System.currentTimeMillis();
        return employee;
    }

    /** Whether the entry is older than an hour. */
    public boolean isExpired() {
        return System.currentTimeMillis() - cachedAt > TTL_MILLIS;
    }
}
