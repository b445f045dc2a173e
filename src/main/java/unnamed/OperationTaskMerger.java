package unnamed;

import com.alibaba.android.rimet.realm.operation.model.OperationTaskDetailModel;
import com.alibaba.android.rimet.realm.operation.model.OperationTaskGlobalModel;
import com.alibaba.android.rimet.realm.operation.model.OperationTaskModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Merges pushed operation tasks into the stored ones. Only banner-carousel groups (task type
 * 9007) of a positive org id count: a pushed group replaces the org's stored tasks, and an empty
 * group clears them. Orgs the push does not name keep what they had.
 */
public final class OperationTaskMerger {
    private OperationTaskMerger() {
    }

    public static Map<Long, List<OperationTaskDetailModel>> merge(Map<Long, List<OperationTaskDetailModel>> stored,
            OperationTaskGlobalModel pushed) {
        Map<Long, List<OperationTaskDetailModel>> merged = new HashMap<>();
        if (stored != null) {
            merged.putAll(stored);
        }
        if (pushed == null || pushed.taskModels == null) {
            return merged;
        }
        for (OperationTaskModel group : pushed.taskModels) {
            if (group == null || group.orgId == null || group.orgId <= 0 || group.taskType == null
                    || group.taskType != 9007) {
                continue;
            }
            if (group.taskList == null || group.taskList.isEmpty()) {
                merged.remove(group.orgId);
            } else {
                merged.put(group.orgId, new ArrayList<>(group.taskList));
            }
        }
        return merged;
    }
}
