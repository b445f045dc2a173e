package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.UserEmployeeInfoModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The members of orgs that this run has fetched, by org and uid.
 */
public final class EmployeeCache {
    private static final Map<String, CachedEmployee> EMPLOYEES = new ConcurrentHashMap<>();

    private EmployeeCache() {
    }

    private static String key(long orgId, long uid) {
        return orgId + ":" + uid;
    }

    /** The kept member, or null (expired entries are returned too; callers check). */
    public static CachedEmployee getEmployee(long orgId, long uid) {
        return EMPLOYEES.get(key(orgId, uid));
    }

    /** The kept members among the uids (unknown ones are left out). */
    public static List<CachedEmployee> getEmployees(long orgId, List<Long> uids) {
        List<CachedEmployee> employees = new ArrayList<>();
        if (uids != null) {
            for (Long uid : uids) {
                CachedEmployee employee = uid == null ? null : getEmployee(orgId, uid);
                if (employee != null) {
                    employees.add(employee);
                }
            }
        }
        return employees;
    }

    /** Keeps the member the server answered with. */
    public static void cacheEmployee(UserEmployeeInfoModel model) {
        CachedEmployee employee = CachedEmployee.fromModel(model);
        if (employee != null) {
            EMPLOYEES.put(key(employee.orgId, employee.uid), employee);
        }
    }

    public static void cacheEmployees(List<CachedEmployee> employees) {
        if (employees == null) {
            return;
        }
        for (CachedEmployee employee : employees) {
            if (employee != null) {
                EMPLOYEES.put(key(employee.orgId, employee.uid), employee);
            }
        }
    }
}
